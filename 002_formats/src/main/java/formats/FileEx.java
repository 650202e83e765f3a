/*
 * Splits a file path into folder, title and extension, kept in static fields, and then uses them
 * to size the file, split it into parts or delete it. The constructor parses its path through
 * disectFullPath and records the outcome in init. getFullPath, getFileSize, split and delete() all
 * read that same static state, so the path parsed last applies to every instance. The remaining
 * methods work only on their File arguments: deleting trees or files by extension, listing folders
 * or archives, and moving a file without overwriting.
 */
package formats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class FileEx {
		
	static String remotePath;
	static String localPath;
	static String server;
	static String page;
	static String title;
	static String ext;
	static boolean init;
	public static FileFilter amsFilter = null;
			
	/**
	* Constructor
	* 
	* @param filePath
	*/
	public FileEx(String filePath){
		if (disectFullPath(filePath, true)){
			init = true;
		}else{
			init = false;
		}
		// amsFilter is static and replaced by each construction. It accepts regular files in whose
		// path StringEx.indexOfCaseFree finds ".ams".
		amsFilter = new FileFilter(){
			 public boolean accept(File pathname){
				 if (pathname.isFile() && StringEx.indexOfCaseFree(pathname.toString(), ".ams") != -1){return true;}
				 return false;
			 }
		};
		
	}
	
	public static boolean disectFullPath(String filePath, boolean retainBorder) {
		// With '/' as separator and retainBorder set, "/data/run.ams" gives "/data/", "run" and
		// "ams"; "/data/run" gives an empty ext, and "/data/" an empty title. A bare "run.ams"
		// leaves localPath empty. A name with neither a dot nor a separator returns false, as does
		// a dot only in a folder name, because the substring call throws.
		int epos = filePath.lastIndexOf('.');
		int lpos = filePath.lastIndexOf(File.separatorChar);
		try{
			if (epos > -1) {
				if (lpos > -1) {
					localPath = filePath.substring(0, lpos);
					if (retainBorder) closeDir();
					title = filePath.substring(lpos + 1, epos);
					ext = filePath.substring(epos + 1);
					return true;
				} else {
					// closeDir is skipped here because it reads the last character and would throw
					// on an empty path.
					localPath = "";
					title = filePath.substring(lpos + 1, epos);
					ext = filePath.substring(epos + 1);
					return true;
				}
			} else {
				char last = filePath.charAt(filePath.length() -1);
				if (last != File.separatorChar){ 
					if (lpos > -1) {
						localPath = filePath.substring(0, lpos);
						if (retainBorder) closeDir();
						title = filePath.substring(lpos + 1);
						ext = "";
						return true;
					} else
						return false;					
				} else { 
					if (lpos > -1) {
						localPath = filePath.substring(0, lpos);
						if (retainBorder) closeDir();
						title = "";
						ext = "";
						return true;						
					}
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}				
	}
	
	public static String getFileName(){
		if (ext != null && ext.length()>0){
			return title + "." + ext;
		}
		return title;
	}
	
	public static String getLocalPath(){
		return localPath;
	}
	
	public static String closeDir(){
		char last = localPath.charAt(localPath.length() -1);
		if (last != File.separatorChar){
			localPath = localPath + File.separatorChar;
		}		
		return localPath;
	}
	
	public static String closeDir(String in) {
		// Swaps in the argument, reuses closeDir and then restores localPath, so the static state
		// ends unchanged. Strings under three characters give null, while openDir(String) also
		// rejects strings of exactly three.
		if (in == null || in.length() < 3) return null;
		String bu = localPath;
		localPath = in;
		closeDir();
		String ret = localPath;
		localPath = bu;
		return ret;
	}
	
	public static String openDir(){
		char last = localPath.charAt(localPath.length() -1);
		if (last == File.separatorChar){
			localPath = localPath.substring(0, localPath.length() -1);
		}
		return localPath;
	}
	
	public static String openDir(String in) {
		if (in == null || in.length() <= 3) return null;
		String bu = localPath;
		localPath = in;
		openDir();
		String ret = localPath;
		localPath = bu;
		return ret;
	}
	
	public static void deleteDir(File dir){
		// Deletion runs depth-first so each folder is emptied before its own delete. Results of
		// delete are not checked, so anything that cannot be removed stays.
		if(dir.isDirectory()) {
			File[] files = dir.listFiles();
			for(File f : files){
				if(!f.getName().equals(".") && !f.getName().equals("..")){
					if(f.isDirectory()){
						deleteDir(f);
					}else{
					f.delete();
					}
				}
			}
		}
		dir.delete();
		return;
	}
	
	public static void delete(File dir, String ext){
		if (dir == null || !dir.exists() || !dir.isDirectory()){return;}		
		File[] del = dir.listFiles(new FileFilter(){
			public boolean accept(File pathname){
				// The path is lowercased before matching, so an ext containing capital letters
				// never matches.
				if (pathname.getAbsolutePath().toLowerCase().endsWith(ext)){return true;}
				return false;
			}
		});
		for (File d : del){
			d.delete();
		}
		return;
	}
	
	public static File[] listDirectories(File dir){
		File[] dirs = dir.listFiles(new FileFilter(){
			public boolean accept(File pathname){
				if (pathname.isDirectory() && !pathname.getName().contains(".")){return true;}
				return false;
			}
		});
		return dirs;
	}
	
	public static String getFullPath(){
		return closeDir(localPath) + getFileName();
	}
	
	public static long getFileSize(){
		File f = new File(getFullPath());
		if (!f.exists()){return 0;}
		long tmp = f.length();
		// When length reports 0, the file is read to its end and characters are counted, which can
		// differ from its byte count.
		if ( tmp <= 0 ){
			try{
				tmp = 0;
				FileReader fr = new FileReader(f);
				while (fr.read() != -1){
					tmp++;
				}
				fr.close();
				return tmp;
			}catch (Exception e){
				return 0;
			}
		}else{
			return tmp;
		}		
	}	
	
	/**
	 *  method will split file into several subFiles, if file is larger than expected file size
	 *  Important: needs header in ams file
	 */	
	public static ArrayList<String> split(long maxSize){
		// Drops the first line as a header, skips empty lines, and writes parts named title_1.ext,
		// title_2.ext and so on, each starting with the header. Sizes count default-charset bytes
		// plus one per line. With maxSize 100 and a 60-byte header, a 30-byte line brings a part
		// to 92; the next would reach 123, so it starts a new part. A line too large for any part
		// still gets its own part. On an IO error, only the parts already closed are returned.
		ArrayList<String> files = new ArrayList<String>();
		//load all lines of file to split
		ArrayList<String> lines = new ArrayList<String>();
		try {
			 BufferedReader in = new BufferedReader(new FileReader( new File(getFullPath()) ));
			 String inputLine = in.readLine();
			 while ((inputLine = in.readLine()) != null){
				 if ( inputLine != null && inputLine.length() > 0){
					 lines.add(inputLine);
				 }
			 }
			 in.close();
		}catch (FileNotFoundException fnf){			
			return files;
		}catch (IOException ex){			
			return files;			
		}		
		// write temporary files, using the maxSize as upper limit
		long curFileSize = 0;
		int fc = 1;
		AmsFormat ams = new AmsFormat();
		try {
				// The path is built without a separator, relying on localPath ending with one, as
				// disectFullPath leaves it with retainBorder.
				String fp = localPath + title + "_" + Integer.toString(fc++)  + "." + ext;
				BufferedWriter out = new BufferedWriter(new FileWriter(new File(fp)));
				//write header
				out.write(ams.getHeader());
				curFileSize = (ams.getHeader() + "\n").getBytes().length;
				out.newLine();
	
				for ( int i = 0 ; i < lines.size (); i++ ){     // for each line:
					if (curFileSize + lines.get(i).getBytes().length + 1 > maxSize){
						out.close();
						files.add(fp);						
						fp = localPath + title + "_" + Integer.toString(fc++)  + "." + ext;
						out = new BufferedWriter(new FileWriter(new File(fp)));
						out.write(ams.getHeader());
						curFileSize = (ams.getHeader() + "\n").getBytes().length;
						out.newLine();
						out.write(lines.get(i));
						curFileSize += (lines.get(i) + "\n").getBytes().length;
						out.newLine();
					}else{
						out.write(lines.get(i));
						out.newLine();
						curFileSize += lines.get(i).getBytes().length + 1;
					}
				}
				out.close();				
				files.add(fp);
		}catch (FileNotFoundException fnf){
			return files;
		}catch (IOException fnf){			
			return files;
		}		
		return files;
	}
	
	public static boolean delete(){
		File f = new File(getFullPath());
		return f.delete();
	}
	
	/**
	 *  List all zipfiles in folder
	 */	
	public static File[] listZipFiles(File dir){
		File[] zipFiles = dir.listFiles(new FileFilter(){
			public boolean accept(File pathname){
				// Matching is by suffix alone and case-sensitive, so "x.ZIP" is left out, while a
				// name ending in "gz" without a dot is taken.
				if (pathname.getAbsolutePath().endsWith("zip") 
						|| pathname.getAbsolutePath().endsWith("rar") 
						|| pathname.getAbsolutePath().endsWith("tar")
						|| pathname.getAbsolutePath().endsWith("tgz")
						|| pathname.getAbsolutePath().endsWith("gz")){
					return true;
				}
				return false;
			}
		});
		return zipFiles;
	}
	
	/**
	 * Returns null if targetDir is missing or renameTo fails. On a name clash, the number i is
	 * inserted before the last dot of the file name, or appended to a name without one,
	 * repeatedly, until no file has that name.
	 */
	public static File moveFile(File before, File targetDir){
		if (!targetDir.exists()){return null;}
		File moveTo = new File (targetDir.getAbsolutePath() + File.separatorChar + before.getName());
		if (!moveTo.exists()){
			if (before.renameTo(moveTo)){
				return moveTo;
			}
		}else{
			// i stays 1 and each pass builds on the previous candidate, so a clash on "run.ams"
			// tries "run1.ams" and then "run11.ams".
			int i = 1;
			while (moveTo.exists()){				
				String name = moveTo.getAbsolutePath();
				// Only a dot in the file name takes the number before it, not one in a folder name.
				if (moveTo.getName().contains(".")){
					int epos = name.lastIndexOf(".");
					String b4 = name.substring(0, epos);
					String after = name.substring(epos);
					name = b4 + Integer.toString(i)  + after;
				}else{
					name = name + Integer.toString(i);
				}
				moveTo = new File(name);
			}
			if (before.renameTo(moveTo)){
				return moveTo;
			}
		}
		return null;
	}
		
}
