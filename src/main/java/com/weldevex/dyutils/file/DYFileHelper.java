/*
 * Static file utilities on java.io.File: deleting single files or whole directory trees, creating
 * empty files, listing the regular files in a folder, measuring sizes in whole kilobytes and
 * joining paths with the platform separator. The two-argument overloads join their parts, through
 * DYStrUtils.buildPath or File, and delegate to the single-argument versions. removeFile and
 * createEmptyFile report failure as false.
 */
package com.weldevex.dyutils.file;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class DYFileHelper
{
    public static boolean removeFile(String file, String fileName)
    {
        String fullPath = DYStrUtils.buildPath(file, fileName);
        return removeFile(fullPath);
    }

    /**
     * Deletes depth first because File.delete fails on a non-empty directory. Failures on children
     * are ignored, and the result is only whether the top directory itself was removed. A missing
     * path or a plain file returns false and is left untouched.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists() && path.isDirectory()) {
            boolean retVal;
            String[] files = path.list();
            for (int i = 0; i < files.length; i++) {
                File file = new File(path, files[i]);
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
            retVal = path.delete();
            return retVal;
        }
        return false;
    }

    /**
     * Collects names of regular files only, skipping subdirectories; a null folder or a failed
     * listing gives an empty list.
     */
    public static ArrayList<String> getFolderContent(File folder)
    {
        ArrayList<String> filesName = new ArrayList<>();
        if(folder != null) {
            File[] list = folder.listFiles();
            if (list != null) {
                for (File f : list) {
                    if (f.isFile()) {
                        String name = f.getName();
                        filesName.add(name);
                    }
                }
            }
        }
        return filesName;
    }

    /**
     * The do/while(false) block lets break jump straight to the return. A null argument or an
     * exception from delete leaves the result false.
     */
    public static boolean removeFile(File filePath)
    {
        String path = null;
        boolean retVal = false;
        do
        {
            if (filePath == null)
            {
                break;
            }

            path = filePath.getAbsolutePath();
            try
            {
                retVal = filePath.delete();
                DYLogger.d("Deleteing file: ", path, " result: ", retVal);
            }
            catch (Exception e)
            {
                DYLogger.e(e, "Faild to delete file=", path);
            }

        } while (false);

        return retVal;
    }

    /**
     * Same as the File overload, but exceptions are swallowed without logging.
     */
    public static boolean removeFile(String file)
    {
        String path = null;
        boolean retVal = false;
        do
        {
            if (file == null)
            {
                break;
            }
            path = file;
            try
            {
                File tFile = new File(path);
                retVal = tFile.delete();
                DYLogger.d("Trying to delete: ", path, " result: ", String.valueOf(retVal));
            }
            catch (Exception ignored)
            {
            }
        } while (false);

        return retVal;
    }

    public static boolean createEmptyFile(String path, String file)
    {
        String filePath = DYStrUtils.buildPath(path, file);
        return createEmptyFile(filePath);
    }

    /**
     * createNewFile returns false when the file already exists. An IOException, for example from a
     * missing parent directory, also gives false; no parent folders are created.
     */
    public static boolean createEmptyFile(String file)
    {
        DYLogger.d("Starting to create: ", file);

        boolean retVal = false;
        do
        {
            if (file == null)
            {
                break;
            }

            try
            {
                File fileObj = new File(file);
                retVal = fileObj.createNewFile();
            } catch (IOException ignored)
            {
            }

            DYLogger.d("finished to create: ", file, ", result: ", String.valueOf(retVal));

        } while (false);

        return retVal;
    }

    public static long getSizeInKB(String path, String file)
    {
        File pathFile = new File(path, file);
        return getSizeInKB(pathFile);
    }

    public static long getSizeInKB(String pathString)
    {
        File pathFile = new File(pathString);
        return getSizeInKB(pathFile);
    }

    /**
     * Sums each child's already-truncated KB value for a directory, so small files count as 0. For
     * example, three 700-byte files give 0 KB, while a single 2100-byte file gives 2 KB. A missing
     * path reports 0 because File.length returns 0 for it.
     */
    public static long getSizeInKB(File pathFile)
    {
        long size = 0;
        try
        {
            if (pathFile.exists() && pathFile.isDirectory())
            {
                //noinspection ConstantConditions
                for (File f : pathFile.listFiles())
                {
                    size += getSizeInKB(f);
                }
                return size; // Children are already in KB
            }
            else
            {
                size = pathFile.length();
            }
        }
        catch (Exception e)
        {
            DYLogger.w("can't read file size: ", pathFile);
        }

        return (size / 1024); // Return KB
    }

    /**
     * Inserts the separator only when parent does not already end with one. So with '/', both "/a"
     * and "/a/" joined with "b" give "/a/b".
     */
    public static String appendPath(String parent, String child)
    {
        StringBuilder sb = new StringBuilder(parent);
        char slash = slash();
        if (parent.charAt(parent.length()-1) != slash)
        {
            sb.append(slash);
        }
        sb.append(child);

        return sb.toString();
    }

    /**
     * File.separator as a char, which is '/' on Android.
     */
    public static char slash()
    {
        return File.separator.charAt(0);
    }
}
