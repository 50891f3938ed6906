package com.talvalix.tab2read.manager.file;

import com.talvalix.tab2read.data.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contains static methods useful for file exploring
 */
public class ExplorerUtil {
    /**
     * Get files and folders from a given folder path. The method doesn't return subfolders of the folder
     * but only its direct children.
     * Directories come first, then book files (NCC, NCX, OPF) and zip files, each sorted by name
     * ignoring case. Other files are skipped.
     * @param path The path string
     * @return A list representation of existing folders and files within the folder.
     */
    public static List<FileInfo> getSubDirectories(String path){
        List<FileInfo> subfolders = new ArrayList<>();
        List<FileInfo> directories = new ArrayList<>();
        List<FileInfo> files = new ArrayList<>();

        File dir = new File(path);

        // A missing path or a plain file gives an empty list, never null.
        if ((dir.exists()) && (dir.isDirectory())) {
            String[] subDirs = dir.list();
            if (subDirs != null) {
                // Sort
                List<String> fileNames = new ArrayList<>();
                for (String fileName : subDirs) {
                    fileNames.add(fileName);
                }
                // Sorting once before splitting keeps both the directory list and the file list in
                // case-insensitive name order, because each is filled in this order.
                Collections.sort(fileNames, String.CASE_INSENSITIVE_ORDER);

                // Filtering and extract file info (type 0: directory, 1: book, 2: zip)
                String fileToTest;
                int fileNamesSize = fileNames.size();
                for (int index = 0; index < fileNamesSize; index++) {
                    // A name is a directory if it resolves to one under path; otherwise only book
                    // and zip files are kept.
                    fileToTest = fileNames.get(index);
                    // Folders
                    File entry = new File(path + File.separator + fileToTest);
                    if (entry.isDirectory()) {
                        directories.add(new FileInfo(0, fileToTest));
                    }
                    // Files
                    else {
                        // NCC index files are matched by full name, the others by extension.
                        if (fileToTest.equalsIgnoreCase("ncc.html") || fileToTest.equalsIgnoreCase("ncc.htm")) {
                            files.add(new FileInfo(1, fileToTest));
                        } else {
                            // The name must be longer than four characters, so a file named just
                            // ".zip" is skipped. For example, "book.opf" has length 8 and
                            // substring(4) is ".opf".
                            int lastIndexOf = fileToTest.length() - 4;
                            if (lastIndexOf>0) {
                                String lastFour = fileToTest.substring(lastIndexOf);
                                if (lastFour.equalsIgnoreCase(".ncx") || lastFour.equalsIgnoreCase(".opf")) {
                                    files.add(new FileInfo(1, fileToTest));
                                } else if (lastFour.equalsIgnoreCase(".zip")) {
                                    files.add(new FileInfo(2, fileToTest));
                                }
                            }
                        }
                    }
                }

                // Put directories at the beginning and files after
                int directoriesSize = directories.size();
                int filesSize = files.size();
                // Directories go first, then books and zips mixed together in name order.
                for (int index = 0; index < directoriesSize; index++){
                    subfolders.add(directories.get(index));
                }
                for (int index = 0; index < filesSize; index++){
                    subfolders.add(files.get(index));
                }
            }
        }
        return subfolders;
    }

}
