/*
 * Registers MIME types in two static lookup tables as each constant is constructed: one maps a
 * type string to its Mime, the other maps an extension to the set of Mimes claiming it. Category
 * subclasses declare constants plus a class-check Filter, and their byExtension and byType narrow
 * a lookup to that category through detectFirst or detectType. Constants live in nested classes,
 * so their entries appear only once that nested class is initialized; a plain Mime.detect finds
 * "png" only after Mime.Image has been touched.
 */
package com.bralevo.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Mime {
	
	private String type;
	
	/**
	 * Extension keys are stored exactly as the constants give them, all lowercase, which the
	 * lowercasing in detect relies on.
	 */
	private static Map<String, Set<Mime>> extMap = new HashMap<String, Set<Mime>>();
	private static Map<String, Mime> typeMap = new HashMap<String, Mime>();
	
	/**
	 * Registration happens in the constructor, so creating any Mime adds it to both tables. A
	 * repeated type string replaces the earlier typeMap entry, while extensions accumulate; "xml"
	 * ends up shared by App.XHTML and Text.XML.
	 */
	protected Mime(String type, String... extensions) {
		this.type = type;
		
		typeMap.put(type, this);
		for(String ext: extensions) {
			Set<Mime> mimes = extMap.get(ext);
			if(mimes == null) 
				extMap.put(ext, mimes = new HashSet<Mime>());
			mimes.add(this);
		}
	}
	
	public String type() {
		return type;
	}
	
	@Override
	public String toString() {
		return type();
	}

	/**
	 * Exact, case-sensitive match on the full type string; null when unknown.
	 */
	public static Mime detectType(String type) {
		return typeMap.get(type); 
	}
	
	/**
	 * Lowercases and trims first, so " PNG" finds the png entry; returns null for an unknown
	 * extension and throws on a null one.
	 */
	public static Set<Mime> detect(String extension) {
		return extMap.get(extension.toLowerCase().trim());
	}
	
	/**
	 * Returns null for an unknown type and also when the registered Mime is outside the filter's
	 * category; Image.byType("video/mp4") yields null.
	 */
	protected static Mime detectType(String type, Filter<Mime> filter) {
		Mime res = detectType(type);
		if(res != null && !filter.accept(res))
			res = null;
		
		return res;
	}
	
	/**
	 * Returns the first accepted Mime in the set's iteration order, or null. The category filters
	 * keep this unambiguous within a category: "mp4" holds Video.MP4 and Audio.MP4, but each
	 * filter accepts only one of them.
	 */
	protected static Mime detectFirst(String ext, Filter<Mime> filter) {
		Set<Mime> applicable = detect(ext);
		if(applicable != null) {
			for(Mime m : applicable)
				if(filter.accept(m))
					return m;
		}
		
		return null;
	}
	
	/**
	 * Shared parent of Video and Audio, with no constants or lookup of its own.
	 */
	public static class Media extends Mime {
		
		protected Media(String type, String... extensions) {
			super(type, extensions);
		}
	}
	
	public static class App extends Mime {
		
		public App(String type, String... extensions) {
			super(type, extensions);
		}
		
		/**
		 * Registered with no extension, so only a type lookup can reach it.
		 */
		public static final Mime.App BIN = new Mime.App("application/octet-stream");
		public static final Mime.App JSON = new Mime.App("application/json", "json");
		public static final Mime.App JS = new Mime.App("application/javascript", "js");
		public static final Mime.App XHTML = new Mime.App("application/xhtml+xml", "xhtml", "xml");
	}
	
	public static class Image extends Mime {
		
		public Image(String type, String... extensions) {
			super(type, extensions);
		}
		
		public static final Mime.Image JPEG = new Mime.Image("image/jpeg", "jpeg", "jpg");
		public static final Mime.Image PNG = new Mime.Image("image/png", "png");
		public static final Mime.Image GIF = new Mime.Image("image/gif", "gif");
		public static final Mime.Image SVG = new Mime.Image("image/svg+xml", "svg");
		public static final Mime.Image PJPEG = new Mime.Image("image/pjpeg", "pjpeg", "pjpg");
		public static final Mime.Image ICO = new Mime.Image("image/vnd.microsoft.icon", "ico");
		
		/**
		 * This class check keeps byExtension and byType from returning another category's entry,
		 * which would fail the cast.
		 */
		final static Filter<Mime> filter = new Filter<Mime>() {
			@Override
			public boolean accept(Mime v) {
				return v instanceof Image;
			}
		};
		
		/**
		 * byExtension("JPG") lowercases to "jpg" and returns JPEG; null when no Image claims the
		 * extension.
		 */
		public static Mime.Image byExtension(String ext) {
			return (Mime.Image)detectFirst(ext, filter);
		}
		
		public static Mime.Image byType(String type) {
			return (Mime.Image)detectType(type, filter);
		}
		
	}

	public static class Video extends Media {
		
		public Video(String type, String... extensions) {
			super(type, extensions);
		}
		
		public static final Mime.Video MPEG = new Mime.Video("video/mpeg", "mpeg", "mpg");
		public static final Mime.Video MP4 = new Mime.Video("video/mp4", "mp4");
		public static final Mime.Video M4V = new Mime.Video("video/x-m4v", "m4v");
		public static final Mime.Video FLV = new Mime.Video("video/x-flv", "flv");
		public static final Mime.Video OGG = new Mime.Video("video/ogg", "ogv");
		public static final Mime.Video WMV = new Mime.Video("video/x-ms-wmv", "wmv");
		public static final Mime.Video QTIME = new Mime.Video("video/quicktime", "mov", "qt");
		public static final Mime.Video WEBM = new Mime.Video("video/webm", "webm");
		public static final Mime.Video MKV = new Mime.Video("video/x-matroska", "mkv", "mk3d");
		
		final static Filter<Mime> filter = new Filter<Mime>() {
			@Override
			public boolean accept(Mime v) {
				return v instanceof Video;
			}
		};
		
		public static Mime.Video byExtension(String ext) {
			return (Mime.Video)detectFirst(ext, filter);
		}
		
		public static Mime.Video byType(String type) {
			return (Mime.Video)detectType(type, filter);
		}
	}
	
	public static class Audio extends Media {
		
		public Audio(String type, String... extensions) {
			super(type, extensions);
		}
		
		/**
		 * Like VORBIS, registered without extensions, so only byType finds it.
		 */
		public static final Mime.Audio BASIC = new Mime.Audio("audio/basic"); 
		public static final Mime.Audio WAV = new  Mime.Audio("audio/wav", "wav");
		public static final Mime.Audio MP3 = new Mime.Audio("audio/mpeg", "mp3");
		public static final Mime.Audio OGG = new Mime.Audio("audio/ogg", "ogg");
		public static final Mime.Audio MP4 = new Mime.Audio("audio/mp4", "mp4", "m4a");
		public static final Mime.Audio VORBIS = new Mime.Audio("audio/vorbis"); 
		public static final Mime.Audio WMA = new Mime.Audio("audio/x-ms-wma", "wma");
		public static final Mime.Audio REAL = new Mime.Audio("audio/vnd.rn-realaudio", "ra");		
		public static final Mime.Audio WEBM = new Mime.Audio("audio/webm", "webm");
		public static final Mime.Audio MKA = new Mime.Audio("audio/x-matroska", "mka");
		
		final static Filter<Mime> filter = new Filter<Mime>() {
			@Override
			public boolean accept(Mime v) {
				return v instanceof Audio;
			}
		};
		
		public static Mime.Audio byExtension(String ext) {
			return (Mime.Audio)detectFirst(ext, filter);
		}
		
		public static Mime.Audio byType(String type) {
			return (Mime.Audio)detectType(type, filter);
		}
	}
	
	public static class Text extends Mime {
		
		public Text(String type, String... extensions) {
			super(type, extensions);
		}
		
		public static final Mime.Text PLAIN = new Mime.Text("text/plain");
		public static final Mime.Text XML = new Mime.Text("text/xml", "xml");
		public static final Mime.Text HTML = new Mime.Text("text/html", "html", "htm"); 
		public static final Mime.Text CSS = new Mime.Text("text/css", "css"); 
		/**
		 * Shares "js" with App.JS; the category filter decides which one a byExtension call
		 * returns.
		 */
		public static final Mime.Text JS = new Mime.Text("text/javascript", "js"); 
		
		final static Filter<Mime> filter = new Filter<Mime>() {
			@Override
			public boolean accept(Mime v) {
				return v instanceof Text;
			}
		};
		
		public static Mime.Text byExtension(String ext) {
			return (Mime.Text)detectFirst(ext, filter);
		}
		
		public static Mime.Text byType(String type) {
			return (Mime.Text)detectType(type, filter);
		}
	}
	
}
