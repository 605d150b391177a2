/*
 * Builds a tree of uniform objects for a linked GL program and uploads Java values into it.
 * UniformsRoot asks GL for every active uniform, and parseUniform splits each reported name on '.'
 * and '[' into nested StructuredUniform containers ending in a SingleUniform or, for arrays, a
 * PureArrayUniform holding the location, GL type and element count. Callers hand values to
 * setValue, or filter with seqWithValue and push a value map through upload; each leaf picks its
 * glUniform call from its type. Float packing reuses arrays cached by length, and samplers take
 * texture units from a static counter that only resetUsedTextureUnits sets back to zero.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.common.HasPropertyMap;
import com.bralevo.ngm.uicore.common.Matrix3f;
import com.bralevo.ngm.uicore.common.Matrix4f;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures;
import com.bralevo.ngm.uicore.graphic.textures.Texture;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.utils.RegExp;
import com.bralevo.ui.Color;
import com.bralevo.utils.collections.FastStringMap;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import playn.core.Image;
import playn.core.gl.GL20;
import playn.core.gl.GL20Context;
import playn.core.gl.GLActiveInfo;

public class GLUniforms {

    /**
     * Next texture unit to hand out; being static it is shared by every program, and it grows with
     * each sampler upload until resetUsedTextureUnits, so drawing twice without a reset binds
     * higher unit numbers the second time.
     */
    private static int usedTextureUnits = 0;
    /**
     * Scratch float arrays keyed by total length: every flatten call with the same length returns
     * and overwrites the same array, so a result must be uploaded before the next flatten of that
     * length, and slots the current input does not reach keep values from the previous call.
     */
    private static Map<Integer, float[]> floatsCache = new HashMap<Integer, float[]>();
    /**
     * Scratch unit arrays keyed by unit count, reused the same way as floatsCache.
     */
    private static Map<Integer, int[]> intsCache = new HashMap<Integer, int[]>();
    /**
     * Matches one segment of a GL uniform name: group 1 is the identifier, group 2 an optional ']'
     * closing a previous subscript, and group 3 the separator that follows, '[' or '.', or null at
     * the end of the name.
     */
    private static RegExp rePathPart = Project.getToolkit().getRegExpFactory().create("([\\w\\d_]+)(\\])?(\\[|\\.)?");

    /**
     * Makes the next sampler upload bind unit 0 again.
     */
    public static void resetUsedTextureUnits() {
        usedTextureUnits = 0;
    }


    /**
     * Packs up to size matrices at 9-float strides into a cached size*9 array; for size 3 and a
     * list of 2, the matrices fill offsets 0 and 9 while offsets 18 to 26 keep their previous
     * contents.
     */
    private static float[] flattenm3(List<Matrix3f> value, int size) {
        int len = size * 9;
        float[] floats;
        if (floatsCache.containsKey(len)) {
            floats = floatsCache.get(len);
        } else {
            floats = new float[len];
            floatsCache.put(len, floats);
        }
        // Elements past size are ignored.
        for (int i = 0; i < Math.min(value.size(), size); i++) {
            Matrix3f matrix3f = value.get(i);
            matrix3f.get(floats, false, i * 9);
        }
        return floats;
    }

    /**
     * Array form of flattenm3, with the same packing.
     */
    private static float[] flatten(Matrix3f[] value, int size) {
        int len = size * 9;
        float[] floats;
        if (floatsCache.containsKey(len)) {
            floats = floatsCache.get(len);
        } else {
            floats = new float[len];
            floatsCache.put(len, floats);
        }
        for (int i = 0; i < Math.min(value.length, size); i++) {
            Matrix3f v = value[i];
            v.get(floats, false, i * 9);
        }
        return floats;
    }

    /**
     * Packs up to size matrices at 16-float strides, so element 2 starts at offset 32, into a
     * cached size*16 array.
     */
    private static float[] flattenm4(List<Matrix4f> value, int size) {
        int len = size * 16;
        float[] floats;
        if (floatsCache.containsKey(len)) {
            floats = floatsCache.get(len);
        } else {
            floats = new float[len];
            floatsCache.put(len, floats);
        }
        for (int i = 0; i < Math.min(value.size(), size); i++) {
            Matrix4f matrix4f = value.get(i);
            matrix4f.get(floats, false, i * 16);
        }
        return floats;
    }

    private static float[] flatten(Matrix4f[] value, int size) {
        int len = size * 16;
        float[] floats;
        if (floatsCache.containsKey(len)) {
            floats = floatsCache.get(len);
        } else {
            floats = new float[len];
            floatsCache.put(len, floats);
        }
        for (int i = 0; i < Math.min(value.length, size); i++) {
            Matrix4f v = value[i];
            v.get(floats, false, i * 16);
        }
        return floats;
    }


    /**
     * Generic flattener into size*dataSize floats. Lists take Matrix4f elements for 16-float data,
     * or float[] elements of dataSize floats; other list element types are skipped and leave the
     * shared array's stale contents.
     */
    private static float[] flatten(Object value, int size, int dataSize) {
        // For example, size 2 and dataSize 4 give an 8-float array, and a list of two float[4]
        // elements is copied to offsets 0 and 4.
        int len = size * dataSize;
        float[] floats;
        if (floatsCache.containsKey(len)) {
            floats = floatsCache.get(len);
        } else {
            floats = new float[len];
            floatsCache.put(len, floats);
        }
        if (value instanceof List) {
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) value;
            // Unlike the typed flatteners, a list shorter than size is rejected here instead of
            // being partly written.
            if (list.size() < size) {
                throw new RuntimeException("Incorrect value for uniform: " + value);
            }

            for (int i = 0; i < size; i++) {
                Object m = list.get(i);
                if (dataSize == 16 && m instanceof Matrix4f) {
                    ((Matrix4f) m).get(floats, false, i * 16);
                } else if (m instanceof float[]) {
                    // Copies dataSize floats from the element, so it must hold at least that many.
                    copy((float[]) m, 0, floats, i * dataSize, dataSize);
                }
            }

        } else if (dataSize == 16 && value instanceof Matrix4f[]) {
            Matrix4f[] v = (Matrix4f[]) value;
            for (int i = 0; i < Math.min(v.length, size); i++) {
                v[i].get(floats, false, i * 16);
            }
        }else if (dataSize == 3 && value instanceof int[]) {
            int[] v = (int[]) value;
            for (int i = 0; i < Math.min(v.length, size); i++) {
                Color.toRGBPct(v[i], floats, i*3);
            }
        }else if (dataSize == 4 && value instanceof int[]) {
            int[] v = (int[]) value;
            for (int i = 0; i < Math.min(v.length, size); i++) {
                Color.toRGBAPct(v[i], floats, i*4);
            }
        } else {
            // A null value also ends up here and fails on getClass with a NullPointerException.
            throw new UnsupportedOperationException("Currently only list is supported for float arrays uniforms, passed: " + value.getClass() + ", need to flatten to size:" + dataSize);
        }
        return floats;
    }

    private static void copy(float[] src, int pSrc, float[] dst, int pDst, int length) {
        for (int i = 0; i < length; i++) {
            dst[pDst + i] = src[pSrc + i];
        }
    }

    /**
     * Returns the counter and then increments it, so successive calls yield 0, 1, 2 and so on
     * until a reset.
     */
    private static int allocTextureUnit() {
        return usedTextureUnits++;
    }

    /**
     * Takes units consecutive texture units into the cached array for that count; with the counter
     * at 1, units 3 gives [1, 2, 3] and leaves the counter at 4.
     */
    private static int[] allocateTexUnits(int units) {
        int[] texUnits;
        if (intsCache.containsKey(units)) {
            texUnits = intsCache.get(units);
        } else {
            texUnits = new int[units];
            intsCache.put(units, texUnits);
        }
        for (int i = 0; i < units; i++) {
            texUnits[i] = allocTextureUnit();
        }
        return texUnits;
    }


    /**
     * Adds one active uniform under container, creating a StructuredUniform level for each struct
     * or struct-array prefix. For "lights[0].color" the loop reads "lights" and "[" (lastIndex 7),
     * then "0", "]" and "." (lastIndex 10), making containers "lights" and "0", then "color" with
     * no separator, which ends the loop and adds a SingleUniform under "0".
     */
    private static void parseUniform(GLActiveInfo activeInfo, int addr, UniformContainer container, GL20Context ctx, GL20 gl) {
        String path = activeInfo.getName();
        String id = null;
        String subscript = null;
        int pathLength = path.length();
        int lastIndex = 0;


        flow:
        {
            while (true) {
                RegExp.MatchResult match = rePathPart.execute(path, lastIndex);
                lastIndex = match.getMatchEnd();
                id = match.getGroup(1);
                boolean endArray = "]".equals(match.getGroup(2));
                subscript = match.getGroup(3);


                // Stops at the last segment: either nothing follows, or '[' is followed by exactly
                // two more characters, as in the "[0]" GL reports for a plain array. For
                // "weights[0]" the match ends at 8 and the name is 10 long, so "weights" becomes
                // one PureArrayUniform, not a container.
                if (subscript == null || "[".equals(subscript) && lastIndex + 2 == pathLength) {
                    break flow;
                }

                Map<String, Uniform> map = container.getMap();

                // Reusing an existing container by id puts active uniforms with a shared prefix,
                // such as lights[0].color and lights[0].radius, into the same StructuredUniform.
                Uniform next = map.get(id);

                if (next == null) {
                    next = new StructuredUniform(id);
                    addUniform(container, next);
                }

                // If the id already names a leaf uniform, this cast throws ClassCastException.
                container = (UniformContainer) next;
            }
        }

        // A non-null subscript can only be the final '[' here, so the leaf is an array whose
        // element count comes from the GL active info.
        Uniform uniformObject = subscript == null ? new SingleUniform(ctx, gl, id, activeInfo.getType(), addr) : new PureArrayUniform(ctx, gl, id, activeInfo.getType(), addr, activeInfo.getSize());
        addUniform(container, uniformObject);
    }


    /**
     * Keeps seq and map in step: seq preserves insertion order for iteration, and map serves
     * lookups by id. A duplicate id is appended to seq again, while map keeps only the newest.
     */
    private static void addUniform(UniformContainer container, Uniform uniformObject) {
        container.getSeq().add(uniformObject);
        container.getMap().put(uniformObject.getId(), uniformObject);
    }


    /**
     * The class is used only through static members; the constructor throws if reached, even
     * through reflection.
     */
    private GLUniforms() {
        throw new RuntimeException();
    }

    /**
     * Reads the program's active uniforms immediately, so the program must already be linked and
     * its GL context current.
     */
    public static UniformsRoot createRoot(GL20Context glCtx, GL20 gl, int program) {
        return new UniformsRoot(glCtx, gl, program);
    }


    /**
     * Sets each uniform in seq whose value is flagged for update. values must hold an entry for
     * every id in seq, otherwise isNeedUpdate is called on null, so pass a list built by
     * seqWithValue. The needUpdate flags are left as they are.
     */
    public static void upload(List<Uniform> seq, Map<String, UniformValue> values) {
        for (int i = 0, seqSize = seq.size(); i < seqSize; i++) {
            Uniform uniform = seq.get(i);

            UniformValue uniformValue = values.get(uniform.getId());
            if (uniformValue.isNeedUpdate()) {
                uniform.setValue(uniformValue.getValue());
            }
        }
    }

    /**
     * Returns a new list of the uniforms whose id is a key in values, keeping seq's order, which
     * meets upload's need for an entry per uniform.
     */
    public static List<Uniform> seqWithValue(List<Uniform> seq, Map<String, UniformValue> values) {
        List<Uniform> r = new ArrayList<Uniform>();
        for (int i = 0, seqSize = seq.size(); i < seqSize; i++) {
            Uniform uniform = seq.get(i);
            if (values.containsKey(uniform.getId())) {
                r.add(uniform);
            }
        }
        return r;
    }

    /**
     * Node in the uniform tree: leaves upload to GL, and struct containers hand parts of a Map to
     * their children.
     */
    public interface Uniform {

        public String getId();

        public void setValue(Object value);
    }

    /**
     * Holds child uniforms in seq for ordered iteration and in map for lookup by id; addUniform
     * writes both.
     */
    public static abstract class UniformContainer {
        private List<Uniform> seq = new ArrayList<Uniform>();

        private Map<String, Uniform> map = new FastStringMap<Uniform>();

        protected UniformContainer() {

        }

        public List<Uniform> getSeq() {
            return seq;
        }

        protected Map<String, Uniform> getMap() {
            return map;
        }
    }

    /**
     * Top of the tree for one program. Its map holds only top-level names, so struct members are
     * reached by passing a Map to the struct's entry.
     */
    public static class UniformsRoot extends UniformContainer {

        private int program;

        /**
         * Walks active uniform indices 0 to n-1 and resolves each location by the name GL reports,
         * which for arrays carries the "[0]" suffix that parseUniform tests for.
         */
        private UniformsRoot(GL20Context ctx, GL20 gl, int program) {
            int n = ctx.getProgramiv(program, GL20.GL_ACTIVE_UNIFORMS);
            for (int i = 0; i < n; i++) {
                GLActiveInfo info = ctx.getActiveUniform(program, i);
                int addr = gl.glGetUniformLocation(program, info.getName());
                parseUniform(info, addr, this, ctx, gl);
            }
        }

        /**
         * Unknown names are ignored, so a misspelled name uploads nothing and raises no error.
         */
        public void setValue(String name, Object value) {
            Uniform uniform = getMap().get(name);
            if (uniform != null) {
                uniform.setValue(value);
            }
        }

        /**
         * Returns null for names that are not top-level uniforms.
         */
        public Uniform getUniform(String name) {
            return getMap().get(name);
        }
    }


    /**
     * Container for one struct or array-of-structs level; array indices become child ids such as
     * "0".
     */
    static class StructuredUniform extends UniformContainer implements Uniform {
        private String id;

        public StructuredUniform(String id) {
            super();
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Only a Map is applied: each child receives map.get(childId), so a missing key passes
         * null, which for a sampler child selects the default texture. Values of any other type
         * are ignored.
         */
        public void setValue(Object value) {
            if (value instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) value;

                List<Uniform> seq = getSeq();
                for (int i = 0, size = seq.size(); i < size; i++) {
                    Uniform uniform = seq.get(i);
                    Object valueAddendum = map.get(uniform.getId());
                    uniform.setValue(valueAddendum);
                }
            }
        }
    }

    /**
     * Leaf for a non-array uniform. setValue picks the GL call from the type, so value must be an
     * int[] for int and bool types, a float[] for float vectors and matrices, and a texture object
     * for samplers.
     */
    static class SingleUniform extends UniformObject {
        private static float[] v3 = new float[3];
        private static float[] v4 = new float[4];
        private static float[] m3 = new float[9];
        private static float[] m4 = new float[16];

        private int addr;
        private int type;

        public SingleUniform(GL20Context ctx, GL20 gl, String id, int type, int addr) {
            super(ctx, gl, id);
            this.addr = addr;
            this.type = type;
        }

        protected int getAddr() {
            return addr;
        }

        protected int getType() {
            return type;
        }

        public void setValue(Object value) {
            GL20 gl = gl();
            int type = getType();

            int addr = getAddr();
            switch (type) {
                // The empty statement lets GL_BOOL fall through into the GL_INT branch, so
                // booleans are uploaded as ints; the int and bool vector cases below are joined
                // the same way.
                case 35670: // GL_BOOL
                    ;
                case 5124: { // GL_INT
                    // Reads one element from offset 0; an array of the wrong type fails the cast
                    // with ClassCastException.
                    gl.glUniform1iv(addr, 1, (int[]) value, 0);
                    break;
                }
                case GL20.GL_FLOAT: {
                    gl.glUniform1fv(addr, 1, (float[]) value, 0);
                    break;
                }
                case 35664: // GL_FLOAT_VEC2
                    gl.glUniform2fv(addr, 1, (float[]) value, 0);
                    break;
                case 35665: // GL_FLOAT_VEC3
                    gl.glUniform3fv(addr, 1, (float[]) value, 0);
                    break;
                case 35666: // GL_FLOAT_VEC4
                    gl.glUniform4fv(addr, 1, (float[]) value, 0);
                    break;
                case 35667: // GL_INT_VEC2
                    ;
                case 35671: // GL_BOOL_VEC2
                    gl.glUniform2iv(addr, 1, (int[]) value, 0);
                    break;
                case 35668: // GL_INT_VEC3
                    ;
                case 35672: // GL_BOOL_VEC3
                    gl.glUniform3iv(addr, 1, (int[]) value, 0);
                    break;
                case 35673: // GL_BOOL_VEC4
                    ;
                case 35669: // GL_INT_VEC4
                    gl.glUniform4iv(addr, 1, (int[]) value, 0);
                    break;
                case 35674: { // GL_FLOAT_MAT2
                    float[] f = (float[]) value;
                    gl.glUniformMatrix2fv(addr, 1, false, f, 0);
                    break;
                }
                case 35675: { // GL_FLOAT_MAT3
                    float[] f = (float[]) value;
                    gl.glUniformMatrix3fv(addr, 1, false, f, 0);
                    break;
                }
                case 35676: { // GL_FLOAT_MAT4
                    float[] m = (float[]) value;
                    gl.glUniformMatrix4fv(addr, 1, false, m, 0);
                    break;
                }
                case 35678: // GL_SAMPLER_2D
                    ;
                case 35680: // GL_SAMPLER_CUBE
                    ;
                case 36198: { // GL_SAMPLER_EXTERNAL_OES
                    // Each sampler upload takes a new unit, points the sampler uniform at it, then
                    // binds the texture to that same unit.
                    int unit = allocTextureUnit();
                    gl.glUniform1i(addr, unit);
                    setTexture(type, value, unit);
                    break;
                }
                default:
                    throw new UnsupportedOperationException("Not implemented yet " + getClass().getSimpleName() + " " + type + " " + value);
            }
        }

        /**
         * Binds texObject to slot on the target that matches the sampler type; null selects the
         * default texture. A Number is a GL texture id, Image and Texture go to GLTextures
         * directly, and a HasPropertyMap must carry an Integer "glTexture" property.
         */
        protected void setTexture(int sampler, Object texObject, int slot) {
            GLTextures textures = ctx().textures();

            if (texObject == null) {
                texObject = textures.getDefaultTexture();
            }

            GLETextures.Target target = GLETextures.Target.fromSampler(sampler);

            if (texObject instanceof Number) {
                int textureId = ((Number) texObject).intValue();
                textures.setTexture(target, textureId, slot);
            } else if (texObject instanceof Image) {
                textures.setTexture(target, (Image) texObject, slot);
            } else if (texObject instanceof Texture) {
                textures.setTexture(target, (Texture) texObject, slot);
            } else if (texObject instanceof HasPropertyMap) {
                // If the property is missing, texId is null and intValue throws
                // NullPointerException.
                Integer texId = (Integer) ((HasPropertyMap) texObject).getProperty("glTexture");
                textures.setTexture(target, texId.intValue(), slot);
            } else {
                throw new UnsupportedOperationException("Unsupported uniform value " + texObject.getClass() + " for sampler: " + sampler);
            }
        }


    }

    /**
     * Base for leaf uniforms; holds the GL context, the GL interface and the id that parents use
     * as the lookup key.
     */
    public static abstract class UniformObject implements Uniform {
        private GL20Context ctx;
        private GL20 gl;
        private String id;

        public UniformObject(GL20Context ctx, GL20 gl, String id) {
            super();
            this.ctx = ctx;
            this.gl = gl;
            this.id = id;
        }

        protected GL20Context ctx() {
            return ctx;
        }

        protected GL20 gl() {
            return gl;
        }

        public String getId() {
            return id;
        }

        public String toString(){
            return Reflection.simpleName(this) + " {id='" + id + "'}";
        }
    }

    /**
     * Leaf for a plain array uniform; every upload sends exactly size elements, the count GL
     * reported. For scalar and vector types the value array is passed as it is and must cover size
     * times the component count, so a vec3 with size 4 needs 12 floats.
     */
    static class PureArrayUniform extends SingleUniform {

        private int size;

        public PureArrayUniform(GL20Context ctx, GL20 gl, String id, int type, int addr, int size) {
            super(ctx, gl, id, type, addr);
            this.size = size;
        }

        protected int getSize() {
            return size;
        }

        @Override
        public void setValue(Object value) {
            GL20 gl = gl();
            int type = getType();
            int addr = getAddr();
            switch (type) {
                case 35670: // GL_BOOL
                    ;
                case 5124: { // GL_INT
                    gl.glUniform1iv(addr, size, (int[]) value, 0);
                    break;
                }
                case GL20.GL_FLOAT: {
                    gl.glUniform1fv(addr, size, (float[]) value, 0);
                    break;
                }
                case 35664: // GL_FLOAT_VEC2
                    gl.glUniform2fv(addr, size, (float[]) value, 0);
                    break;
                case 35665: // GL_FLOAT_VEC3
                    gl.glUniform3fv(addr, size, (float[]) value, 0);
                    break;
                case 35666: // GL_FLOAT_VEC4
                    gl.glUniform4fv(addr, size, (float[]) value, 0);
                    break;
                case 35667: // GL_INT_VEC2
                    ;
                case 35671: // GL_BOOL_VEC2
                    gl.glUniform2iv(addr, size, (int[]) value, 0);
                    break;
                case 35668: // GL_INT_VEC3
                    ;
                case 35672: // GL_BOOL_VEC3
                    gl.glUniform3iv(addr, size, (int[]) value, 0);
                    break;
                case 35669: // GL_INT_VEC4
                    ;
                case 35673: // GL_BOOL_VEC4
                    gl.glUniform4iv(addr, size, (int[]) value, 0);
                    break;
                case 35674: { // GL_FLOAT_MAT2
                    // For mat2 only, the generic flatten is used; list elements are float[] of
                    // 4 floats each.
                    gl.glUniformMatrix2fv(addr, size, false, flatten(value, size, 4), 0);
                    break;
                }
                case 35675: { // GL_FLOAT_MAT3
                    // Lists and Matrix3f arrays are both packed into the cached size*9 buffer;
                    // shorter inputs leave trailing matrices from earlier packs of that length.
                    if (value instanceof List) {
                        @SuppressWarnings("unchecked")
                        List<Matrix3f> list = (List<Matrix3f>) value;

                        gl.glUniformMatrix3fv(addr, size, false, flattenm3(list, size), 0);
                    } else {
                        Matrix3f[] matrix3f = (Matrix3f[]) value;
                        gl.glUniformMatrix3fv(addr, size, false, flatten(matrix3f, size), 0);
                    }
                    break;
                }
                case 35676: { // GL_FLOAT_MAT4

                    // Same as the mat3 case, with 16 floats per matrix.
                    if (value instanceof List) {
                        @SuppressWarnings("unchecked")
                        List<Matrix4f> list = (List<Matrix4f>) value;
                        gl.glUniformMatrix4fv(addr, size, false, flattenm4(list, size), 0);
                    } else {
                        Matrix4f[] matrix4f = (Matrix4f[]) value;
                        gl.glUniformMatrix4fv(addr, size, false, flatten(matrix4f, size), 0);
                    }
                    break;
                }
                case 35678: // GL_SAMPLER_2D
                    ;
                case 35680: // GL_SAMPLER_CUBE
                    ;
                case 36198: { // GL_SAMPLER_EXTERNAL_OES
                    // Takes size consecutive units, sets them all with one glUniform1iv, then
                    // binds list element i to unit i. The list needs at least size entries, and
                    // each entry follows setTexture's rules.
                    if (value instanceof List) {
                        @SuppressWarnings("unchecked")
                        List<Object> list = (List<Object>) value;
                        int[] units = allocateTexUnits(size);
                        gl.glUniform1iv(addr, size, units, 0);
                        for (int i = 0; i < size; i++) {
                            setTexture(type, list.get(i), units[i]);
                        }
                    } else {
                        throw new UnsupportedOperationException("Only list is supported for array of samplers");
                    }
                    break;
                }
                default:
                    throw new RuntimeException("Not implemented yet " + getClass().getSimpleName() + " " + type + " " + value);
            }
        }
    }


}
