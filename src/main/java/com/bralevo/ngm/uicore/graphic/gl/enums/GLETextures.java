/*
 * Groups the enums that describe texture setup, each wrapping the integer GL code that toGLParam
 * hands to GL. Every enum offers fromGLParam, which does a linear reverse lookup through
 * GLEnum.Utils and returns null on a miss, and parse, which resolves a name with a caller-supplied
 * default. Filter also links each mipmap filter to a plain filter through getFallback and reports
 * which constants use mipmaps. Target adds a second lookup that starts from sampler codes instead
 * of target codes.
 */
package com.bralevo.ngm.uicore.graphic.gl.enums;

public final class GLETextures {

	public enum Wrap implements GLEnum {

        CLAMP_TO_EDGE   (33071),
        REPEAT          (10497),
        MIRRORED_REPEAT (33648);

		private int glParam;

		Wrap(int glParam) {
			this.glParam = glParam;
		}

		public int toGLParam() {
			return glParam;
		}

        public static Wrap fromGLParam(int glParam){
            return GLEnum.Utils.fromGLParam(values(), glParam);
        }

        public static Wrap parse(String string, Wrap defVal) {
            return GLEnum.Utils.parseUCE(values(), string, defVal);
        }
		
	}
	
	/**
	 * Each face's index runs from 0 to 5 in declaration order, so getIndex() equals ordinal(). The
	 * GL codes rise by one per face, starting at POS_X.
	 */
	public enum CubeMapFace implements GLEnum {
		
		POS_X   (0, 34069),
        NEG_X   (1, 34070),
        POS_Y   (2, 34071),
        NEG_Y   (3, 34072),
        POS_Z   (4, 34073),
        NEG_Z   (5, 34074);
		
		private int index;
		private int glParam;

		CubeMapFace(int index, int glParam) {
			this.index = index;
			this.glParam = glParam;
		}
		
		public int getIndex() {
			return index;
		}

		public int toGLParam() {
			return glParam;
		}

        public static CubeMapFace fromGLParam(int glParam){
            return GLEnum.Utils.fromGLParam(values(), glParam);
        }

        public static CubeMapFace parse(String string, CubeMapFace defVal) {
            return GLEnum.Utils.parseUCE(values(), string, defVal);
        }
		
	}

	/**
	 * Each mipmap constant is declared after the base filter it names, because passing a constant
	 * that is not yet declared would be an illegal forward reference.
	 */
	public enum Filter implements GLEnum {

        NEAREST                 (9728),
        NEAREST_MIPMAP_NEAREST  (9984, NEAREST),
        NEAREST_MIPMAP_LINEAR   (9986, NEAREST),

        LINEAR                  (9729),
        LINEAR_MIPMAP_NEAREST   (9985, LINEAR),
        LINEAR_MIPMAP_LINEAR    (9987, LINEAR);

        private int glParam;
        /**
         * The filter returned by getFallback. For a mipmap filter it is the base filter named in
         * its constructor, so LINEAR_MIPMAP_NEAREST yields LINEAR and NEAREST_MIPMAP_LINEAR yields
         * NEAREST.
         */
        private Filter noP2Fallback;

        Filter(int glParam) {
            this.glParam = glParam;
            // A base filter falls back to itself, so getFallback is never null and calling it on
            // NEAREST or LINEAR changes nothing.
            this.noP2Fallback = this;
        }

        Filter(int glParam, Filter noP2Fallback) {
            this.glParam = glParam;
            this.noP2Fallback = noP2Fallback;
        }

        public Filter getFallback() {
            return noP2Fallback;
        }

        /**
         * True for exactly the four constants built with the two-argument constructor, and false
         * for NEAREST and LINEAR.
         */
        public boolean isMipMap(){
            switch (this) {
                case NEAREST_MIPMAP_NEAREST:
                case NEAREST_MIPMAP_LINEAR:
                case LINEAR_MIPMAP_NEAREST:
                case LINEAR_MIPMAP_LINEAR:
                    return true;
                default:
                    return false;
            }
        }

        public int toGLParam() {
            return glParam;
        }

        public static Filter fromGLParam(int glParam){
            return GLEnum.Utils.fromGLParam(values(), glParam);
        }

        public static Filter parse(String string, Filter defVal) {
            return GLEnum.Utils.parseUCE(values(), string, defVal);
        }

    }

	public enum Target implements GLEnum {
		
		TEXTURE_2D          (3553),
        TEXTURE_CUBE_MAP    (34067),
        TEXTURE_EXTERNAL_OES(36197);

		private int glParam;

		Target(int glParam) {
			this.glParam = glParam;
		}

		public int toGLParam() {
			return glParam;
		}

        public static Target fromGLParam(int glParam) {
            return GLEnum.Utils.fromGLParam(values(), glParam);
        }

        /**
         * Maps each of three sampler codes to the target it samples. Unlike fromGLParam, an
         * unknown code throws UnsupportedOperationException instead of returning null.
         */
        public static Target fromSampler(int glSampler) {
            switch (glSampler) {
                case 35678:
                    return TEXTURE_2D;
                case 35680:
                    return TEXTURE_CUBE_MAP;
                case 36198:
                    return TEXTURE_EXTERNAL_OES;
                default:
                    throw new UnsupportedOperationException("Unknown sampler: " + glSampler);
            }
        }

        public static Target parse(String string, Target defVal) {
            return GLEnum.Utils.parseUCE(values(), string, defVal);
        }
		
	}

    public enum Format implements GLEnum {
		
		ALPHA            (6406),
        RGB              (6407),
        RGBA             (6408),
        LUMINANCE        (6409),
        LUMINANCE_ALPHA  (6410),
        DEPTH            (6402);

		private int glParam;

		Format(int glParam) {
			this.glParam = glParam;
		}

		public int toGLParam() {
			return glParam;
		}

        /**
         * Returns null for any code outside the six listed formats.
         */
        public static Format fromGLParam(int glParam){
            return GLEnum.Utils.fromGLParam(values(), glParam);
        }

        public static Format parse(String string, Format defVal) {
            return GLEnum.Utils.parseUCE(values(), string, defVal);
        }

    }

    public enum Type implements GLEnum {

        UNSIGNED_BYTE       (5121),
        BYTE                (5120),
        SHORT               (5122),
        UNSIGNED_SHORT      (5123),
        INT                 (5124),
        UNSIGNED_INT        (5125),
        FLOAT               (5126),
        UNSIGNED_SHORT_4444 (32819),
        UNSIGNED_SHORT_5551 (32820),
        UNSIGNED_SHORT_565  (33635);

		private int glParam;

		Type(int glParam) {
			this.glParam = glParam;
		}

		public int toGLParam() {
			return glParam;
		}

        /**
         * Returns null when no constant carries glParam, so a code read back from GL outside the
         * ten listed types gives null rather than an error.
         */
        public static Type fromGLParam(int glParam){
            return GLEnum.Utils.fromGLParam(values(), glParam);
        }

        public static Type parse(String string, Type defVal) {
            return GLEnum.Utils.parseUCE(values(), string, defVal);
        }

    }

}
