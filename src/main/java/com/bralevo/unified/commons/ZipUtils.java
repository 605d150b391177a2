/*
 * Extracts a zip archive from a File or an InputStream into a destination directory, either
 * synchronously with a success flag or through an RxJava Observable. Every overload ends in the
 * InputStream variant, which walks the entries, rejects any that resolve outside the destination,
 * writes files and reports each one to an optional Observer. The Observable runs this on the io
 * scheduler and emits the zip file on the main thread.
 */
package com.bralevo.unified.commons;

import com.bralevo.unified.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Zip util
 */
public final class ZipUtils {

    public static Observable<File> unpackZipObservable(final File zipFile, final File destDir) {
        return unpackZipObservable(zipFile, destDir, null);
    }

    /**
     * The observer is called directly by the extraction, so its onNext, onCompleted and onError
     * arrive on the io thread, while the subscriber gets the zip file or a ZipException carrying
     * only the path on the main thread.
     */
    public static Observable<File> unpackZipObservable(final File zipFile, final File destDir, final Observer<File> observer) {
        Observable<File> observable = Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                boolean success = unpackZip(zipFile, destDir, observer);
                // Extraction has already finished by this check, so unsubscribing early does not
                // stop the work; it only suppresses delivery.
                if (!subscriber.isUnsubscribed()) {
                    if (success) {
                        subscriber.onNext(zipFile);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new ZipException("Can't unzip file " + zipFile.getAbsolutePath()));
                    }
                }
            }
        });
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static boolean unpackZip(File zipFile, File destDir) {
        return unpackZip(zipFile, destDir, null);
    }

    public static boolean unpackZip(File zipFile, File destDir, Observer<File> observer) {
        boolean successful = false;
        try {
            successful = unpackZip(new FileInputStream(zipFile), destDir, observer);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        return successful;
    }

    public static boolean unpackZip(InputStream zipFile, File destDir) {
        return unpackZip(zipFile, destDir, null);
    }

    public static boolean unpackZip(InputStream zipFile, File destDir, Observer<File> observer) {
        boolean successful = false;
        byte[] buffer = new byte[1024];

        try {

            //create output directory if not exists
            File folder = destDir;
            if (!folder.exists()) {
                folder.mkdir();
            }

            // The canonical form resolves ".." segments and symbolic links, giving the base that
            // each entry's resolved path is checked against.
            String destPath = destDir.getCanonicalPath();

            ZipInputStream zis;
            //get the zip file content
            zis = new ZipInputStream(zipFile);
            //get the zipped file list entry
            ZipEntry zipEntry = zis.getNextEntry();

            while (zipEntry != null) {

                String fileName = zipEntry.getName();
                File newFile = new File(destDir, fileName);

                //reject entries that would be written outside of the destination directory
                String newPath = newFile.getCanonicalPath();
                // With destDir "/data/out", entry "../x" resolves to "/data/x" and is rejected;
                // appending the separator stops "/data/outside/f" from passing as a prefix match.
                // The ZipException is caught below, so extraction returns false and files already
                // written stay on disk.
                if (!newPath.equals(destPath) && !newPath.startsWith(destPath + File.separator)) {
                    throw new ZipException("Entry is outside of the target dir: " + fileName);
                }

                Logger.i("Zip", "file unzip : " + newFile.getAbsoluteFile());

                // Directory entries produce no onNext; only written files are reported.
                if (zipEntry.isDirectory()) {
                    newFile.mkdirs();
                } else {
                    //create all non exists folders
                    newFile.getParentFile().mkdirs();

                    FileOutputStream fos = new FileOutputStream(newFile);

                    int len;
                    // ZipInputStream limits reads to the current entry, returning -1 at its end.
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }

                    fos.close();
                    if (observer != null) {
                        observer.onNext(newFile);
                    }
                }
                zipEntry = zis.getNextEntry();
            }

            zis.closeEntry();
            zis.close();
            if (observer != null) {
                observer.onCompleted();
            }

            successful = true;
        } catch (IOException ex) {
            if (observer != null) {
                observer.onError(ex);
            }
            ex.printStackTrace();
        }
        return successful;
    }


}
