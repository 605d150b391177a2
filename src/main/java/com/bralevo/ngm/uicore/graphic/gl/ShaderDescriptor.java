/*
 * Describes one shader program: vertex and fragment source, either given as text through Builder
 * or named by catalog keys through the public constructor, plus defines and default uniform
 * values. The text getters return stored source when present and otherwise fetch the text for the
 * key from Shaders. Builder fills a private instance and hands it out from build, after which
 * every builder method throws.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.project.Shaders;
import com.bralevo.utils.collections.FastStringMap;

import java.util.Map;

public class ShaderDescriptor {

    private String fragmentShader;

    private String vertexShader;

    /**
     * Filled only through Builder; the public constructor leaves it empty.
     */
    private Map<String, String> defines = new FastStringMap<String>();
    private Map<String, UniformValue> uniforms = new FastStringMap<UniformValue>();

    //key for shaders in catalog
    private String vertexShaderKey;
    private String fragmentShaderKey;

    private ShaderDescriptor() { }

    /**
     * Stores the given uniforms map itself, not a copy, so later changes by the caller show
     * through getUniforms; getUniformsClone gives an independent set.
     */
    public ShaderDescriptor(String vertexShaderKey, String fragmentShaderKey, Map<String, UniformValue> uniformsValues) {
        this.vertexShaderKey  = vertexShaderKey;
        this.fragmentShaderKey = fragmentShaderKey;
        this.uniforms = uniformsValues;
    }

    public String getVertexShaderKey() {
        return vertexShaderKey;
    }

    public String getFragmentShaderKey() {
        return fragmentShaderKey;
    }

    /**
     * Inline source takes precedence when both text and a key are set.
     */
    public String getVertexShaderText() {
        return vertexShader != null ? vertexShader : Shaders.getShaderText(getVertexShaderKey());
    }

    public String getFragmentShaderText() {
        return fragmentShader != null ? fragmentShader : Shaders.getShaderText(getFragmentShaderKey());
    }

    public Map<String, UniformValue> getUniforms() {
        return uniforms;
    }

    public Map<String, String> getDefines() {
        return defines;
    }

    /**
     * Each call returns a new map with every UniformValue cloned by UniformsUtils.clone, so
     * changes made for one use leave the descriptor's defaults untouched.
     */
    public Map<String, UniformValue> getUniformsClone() {
        return UniformsUtils.clone(getUniforms());
    }

    public static class Builder {

        private boolean finished = false;

        private ShaderDescriptor shaderType = new ShaderDescriptor();

        public Builder setVertexShader(String shader) {
            checkFinished();
            // The text passes through Shaders.parseIncludes when it is set, so getVertexShaderText
            // returns the processed text.
            shaderType.vertexShader = Shaders.parseIncludes(shader);
            return this;
        }

        public Builder setFragmentShader(String shader) {
            checkFinished();
            shaderType.fragmentShader = Shaders.parseIncludes(shader);
            return this;
        }

        public Builder setVertexShaderKey(String vertexShaderKey) {
            checkFinished();
            shaderType.vertexShaderKey = vertexShaderKey;
            return this;
        }

        public Builder setFragmentShaderKey(String fragmentShaderKey) {
            checkFinished();
            shaderType.fragmentShaderKey = fragmentShaderKey;
            return this;
        }

        public Builder addDefines(Map<String, String> defines) {
            checkFinished();
            shaderType.defines.putAll(defines);
            return this;
        }

        public Builder addDefine(String defineKey, String defineValue) {
            checkFinished();
            shaderType.defines.put(defineKey, defineValue);
            return this;
        }

        /**
         * putAll overwrites values for keys that were already added.
         */
        public Builder addUniforms(Map<String, UniformValue> uniforms) {
            checkFinished();
            shaderType.uniforms.putAll(uniforms);
            return this;
        }

        public Builder addUniform(String unifromKey, UniformValue value) {
            checkFinished();
            shaderType.uniforms.put(unifromKey, value);
            return this;
        }

        /**
         * Each stage needs text or a key. A successful build locks the builder, and it returns the
         * same instance the builder was filling.
         */
        public ShaderDescriptor build() {
            checkFinished();
            if (shaderType.vertexShader == null && shaderType.vertexShaderKey == null) {
                throw new IllegalStateException("ShaderType object is not complete without vertex shader");
            }
            if (shaderType.fragmentShader == null && shaderType.fragmentShaderKey == null) {
                throw new IllegalStateException("ShaderType object is not complete without fragment shader");
            }
            finished = true;
            return shaderType;
        }

        private void checkFinished() {
            if (finished) {
                throw new IllegalStateException("Already built!");
            }
        }


    }


}
