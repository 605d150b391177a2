/*
 * Static helpers that put data on the filesystem: overwrite a file with text, write one object
 * with Java serialization, or append a line of text. Each String-path overload turns its path into
 * a File, or builds it from a directory and name, and hands off to the overload that does the
 * work. Every method returns a boolean instead of throwing: false on a null path or a caught write
 * exception, true otherwise. Streams are closed in finally blocks, and errors from closing are
 * ignored.
 */
package com.weldevex.dyutils.file;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DYFileWriter {

    /**
     * Null arguments return false before any File is built.
     */
    public static boolean writeToFile(String data, String filePath) {
        if (data == null || filePath == null) {
            return false;
        }

        File filePathToWrite = new File(filePath);
        return writeToFile(data, filePathToWrite);
    }

    /**
     * Write data to file on FS
     */
    public static boolean writeToFile(String data, File filePath) {

        // result starts true and is cleared only by null input or a caught IOException.
        boolean result = true;

        if (data == null || filePath == null) {
            result = false;
        } else {
            FileWriter fileWriter = null;

            try {
                // Without the append flag, FileWriter truncates an existing file, so afterwards
                // the file holds only data; a missing file is created, but a missing parent
                // directory makes the constructor throw.
                fileWriter = new FileWriter(filePath);
                fileWriter.write(data);

            } catch (IOException e) {
                result = false;
                DYLogger.e(e, "Failed to save file=" + filePath.getAbsolutePath() + ", err=" + e.getMessage());   // no exception here, this is intended.
            } finally {
                // Errors from close are ignored and do not change result.
                try {
                    if (fileWriter != null) {
                        fileWriter.close();
                    }
                } catch (IOException e) {
                }

            }
        }

        return result;
    }

    /**
     * Serialize an Object to a file
     */
    public static boolean serializeToFile(Serializable objToWrite, String filePath) {
        // A null path yields false; a null objToWrite is still passed on and written as a
        // serialized null reference.
        boolean retVal = false;

        if (filePath != null) {
            File filePathToWrite = new File(filePath);
            retVal = serializeToFile(objToWrite, filePathToWrite);
        }

        return retVal;
    }



    /**
     * Serialize an Object to a file
     */
    public static boolean serializeToFile(Serializable objToWrite, File filePath) {
        // Catches any Exception, not only IOException, reports it through DYLogger.w and
        // DYLogger.sendErrorLogMsg, and returns false.
        boolean retVal = true;

        if (filePath == null) {
            retVal = false;
        } else {
            FileOutputStream fileOutputStream = null;
            ObjectOutputStream objectOutputStream = null;

            try {
                // FileOutputStream creates or truncates the target, so a failed writeObject can
                // leave an empty or partial file behind.
                fileOutputStream = new FileOutputStream(filePath);
                objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(objToWrite);
                DYLogger.d("File saved to: ", filePath);
            } catch (Exception e) {
                DYLogger.w("error while saving file: ", filePath, ", Exception: ", e);
                DYLogger.sendErrorLogMsg(e, "Failed to serializeToFile");
                retVal = false;
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }

                    if (objectOutputStream != null) {
                        objectOutputStream.close();
                    }
                } catch (Exception e) {
                }
            }
        }

        return retVal;
    }



    /**
     * Joins directory and name with DYStrUtils.buildPath, then appends through the single-path
     * overload; if buildPath yields null, the result is false.
     */
    public static boolean appendToEOF(String filePath, String fileName, String textToAppend) {
        String path = DYStrUtils.buildPath(filePath, fileName);
        return appendToEOF(path, textToAppend);
    }

    public static boolean appendToEOF(String filePath, String textToAppend) {

        // retVal stays false for a null path and becomes true only after the text and the newline
        // are flushed.
        boolean retVal = false;

        if (filePath != null) {

            FileWriter fileWriter = null;
            File gpxfile;

            try {
                gpxfile = new File(filePath);

                // DYFileHelper.createEmptyFile is called for a missing file before the writer is
                // opened.
                if (!gpxfile.exists()) {
                    DYFileHelper.createEmptyFile(filePath);
                }

                // The true flag opens in append mode, so existing content is kept and each call
                // adds textToAppend plus a newline; two calls with "a" and "b" leave "a\nb\n", and
                // a null text appends the word null.
                fileWriter = new FileWriter(gpxfile, true);
                fileWriter.append(textToAppend);
                fileWriter.append("\n");
                fileWriter.flush();
                retVal = true;
            } catch (IOException e) { // no exception here, this is intended.
                retVal = false;

            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return retVal;
    }



}
