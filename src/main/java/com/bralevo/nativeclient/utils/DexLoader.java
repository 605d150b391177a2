package com.bralevo.nativeclient.utils;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bralevo.unified.utils.Logger;

import dalvik.system.DexClassLoader;
import dalvik.system.DexFile;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;

@SuppressWarnings("deprecation")
public class DexLoader {
	public static final String CACHED_DIR_NAME = "outdex";
	private final static String LOG_TAG = DexLoader.class.getSimpleName();

	public static void loadDexFiles(File[] dexFiles, Context context) {
		for (int i = 0; i < dexFiles.length; i++) {
			loadDex(dexFiles[i], context);
		}
	}

	public static void loadDex(File sourceDexFile, Context context) {
		if (!sourceDexFile.exists() || sourceDexFile.isDirectory()) {
			throw new IllegalArgumentException("Argument " + sourceDexFile + " is not a file or does not exist");
		}

		File optimizedDexOutputPath = context.getDir(CACHED_DIR_NAME, Context.MODE_PRIVATE);
		log("OptimizedDexOutputPath: " + optimizedDexOutputPath);

		try {
			DexClassLoader dcl;
			File optDexOutputPath = new File(context.getFilesDir().getAbsolutePath() + "/outputdexcontainer");
			optDexOutputPath.mkdir();
			// Chain onto the previously loaded dex class loader, if any
			dcl = new DexClassLoader(sourceDexFile.getAbsolutePath(), optDexOutputPath.getAbsolutePath(), null, DexClassLoaderProvider.getInstance().hasDexClassLoader() ? DexClassLoaderProvider.getInstance().getDexClassLoader() :  context.getClassLoader());
			DexClassLoaderProvider.getInstance().setDexClassLoader(dcl);

			DexFile dx;
			dx = DexFile.loadDex(sourceDexFile.getAbsolutePath(), File.createTempFile("opt", "dex", context.getCacheDir()).getPath(), 0);

			Enumeration topLevelClasses = dx.entries();
			while (topLevelClasses.hasMoreElements()) {
				String className = (String) topLevelClasses.nextElement();

				try {
					dcl.loadClass(className);
				} catch (ClassNotFoundException e) {
					log("Failed loading class: " + className);
					ThrowableExtension.printStackTrace(e);
				}
			}

		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
		}

	}

	public static void removeDexOptFilesFromCache(Context context) {
		File dataCache = context.getCacheDir();
		File[] files = dataCache.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.matches("opt(.+?)dex");
			}
		});

		if (files != null && files.length > 0) {
			for (File item : files) {
				if (item.isFile()) {
					item.delete();
				}
			}
			Logger.i(LOG_TAG, "Successfully removed dexopt files: " + Arrays.toString(files));
		}
	}

	private static void log(String msg) {
		Logger.d(LOG_TAG, msg);
	}
}
