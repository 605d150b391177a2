/*
 * Reads files back from disk: deserializeObjectFromFile restores one Java-serialized object, and
 * the getStringFromFile overloads return a text file's content. The path-and-name overloads build
 * a File and funnel into the single-argument versions. For a missing or unreadable file these
 * return null or an empty string rather than an exception.
 */
package com.weldevex.dyutils.file;

import com.weldevex.dylogger.DYLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Responsible for reading files and deserialize objects from files.
 */
public class DYFileReader
{

    /***
     * Reads an object from the given file path
     * @param path - The file path
     * @return the object if successfully read, otherwise - null
     */
    public static Object deserializeObjectFromFile(String path)
    {
        File file = new File(path);
        return deserializeObjectFromFile(file);
    }

    /**
     * Any failure while opening or reading, including a ClassNotFoundException for an unknown
     * class, is logged and yields null. The finally block closes the streams again, which is
     * harmless after a successful close.
     */
    public static Object deserializeObjectFromFile(File path)
    {
        Object objToReturn = null;

        if (!path.exists())
        {
            DYLogger.d("File not exist: ", path);
            return null;
        }

        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try
        {
            fileIn = new FileInputStream(path);
            in = new ObjectInputStream(fileIn);
            objToReturn = in.readObject();
            in.close();
            fileIn.close();
            DYLogger.d("success reading object from: ", path);
        }
        catch (Exception e)
        {
            DYLogger.d("failed reading object from: ", path, "Exception: ", e);
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }

                if (fileIn != null)
                {
                    fileIn.close();
                }
            }
            catch (IOException e)
            {
                // Ignore closing the streams
            }
        }

        return objToReturn;
    }

    public static String getStringFromFile(File path)
    {
        // A null File gives an empty string.
        return path == null ? EMPTY_STRING : getStringFromFile(path.toString());
    }

    public static String getStringFromFile(String path, String fileName)
    {
        String res = EMPTY_STRING;

        // If either part is null, the result stays empty.
        if (path != null && fileName != null)
        {
            File file = new File(path, fileName);
            res = getStringFromFile(file.toString());
        }

        return res;
    }

    /**
     * Each line is appended with a '\n', so non-empty output ends with a newline and "\r\n" line
     * endings come back as "\n". A null path or a missing file gives ""; an IOException mid-read
     * returns the lines read so far.
     */
    public static String getStringFromFile(String path)
    {
        StringBuilder text = new StringBuilder(EMPTY_STRING);

        if (path == null)
        {
            return text.toString();
        }

        File file = new File(path);
        if (!file.exists())
        {
            return text.toString();
        }
        text = new StringBuilder();
        BufferedReader br = null;

        try
        {
            br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null)
            {
                text.append(line);
                text.append('\n');
            }
        }
        catch (IOException ignored)
        {
        }
        finally
        {
            try
            {
                if (br != null)
                {
                    br.close();
                }
            }
            catch (IOException ignored)
            {
            }
        }

        return text.toString();
    }

    private static final String EMPTY_STRING = "";
}
