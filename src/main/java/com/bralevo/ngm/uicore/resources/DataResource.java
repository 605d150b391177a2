/*
 * Holds data loaded from a URL in one of three input forms, raw bytes, text or a parsed config
 * object, and converts between them lazily on demand. prepareResource picks the loader that
 * matches the input type and stores the result through setData, which marks the resource ready;
 * failures go to setException. getData turns the resource into T with the configured converter and
 * caches the result. Changing the input type clears every cached form and the converted value.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.Converter;
import com.bralevo.utils.EnumUtils;
import com.bralevo.utils.concurrent.Callback;

public class DataResource<T> extends LoadableResource {

    public static interface CFG extends LoadableResource.CFG {
        String INPUT = "input";
    }

    public static enum DataType {
        TEXT, BIN, JSON
    }

    /**
     * When null, getData only warns and returns null.
     */
    Converter<DataResource, T> converter;

    /**
     * BIN unless the 'input' config key or the constructor sets another type.
     */
    private DataType inputType = DataType.BIN;
    private byte[] dataBin;
    private String dataText;
    private JMObject<JMNode> dataJSON;
    private T data;

    public DataResource() {
        super();
    }

    public DataResource(JMObject<JMNode> config) {
        super(config);
    }

    public DataResource(String url, DataType type) {
        super(url);
        setInputType(type);
    }

    public DataType getInputType() {
        return inputType;
    }

    /**
     * Clears every cached form and the converted value, so data from the previous type is never
     * returned.
     */
    protected void setInputType(DataType type) {
        inputType = type;
        dataBin = null;
        dataText = null;
        dataJSON = null;
        data = null;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(CFG.INPUT)) {
            // BIN is passed as the fallback for the parsed 'input' value.
            setInputType(EnumUtils.parseUCE(DataType.values(), cfg.getString(CFG.INPUT), DataType.BIN));
        }
    }
    
    @Override
    protected void prepareResource() {

        switch (getInputType()) {
            case BIN:
                Resources.loadBlob(getSourceUrl(), new DataCallback<byte[]>() {
                    @Override
                    protected void setResourceData(byte[] data) {
                        setData(data);
                    }
                });
                break;

            case TEXT:
                Resources.loadText(getSourceUrl(), new DataCallback<String>() {
                    @Override
                    protected void setResourceData(String data) {
                        setData(data);
                    }
                });
                break;

            case JSON:
                Resources.loadConfig(getSourceUrl(), new DataCallback<JMObject<JMNode>>() {
                    @Override
                    protected void setResourceData(JMObject<JMNode> data) {
                        setData(data);
                    }
                });
                break;
        }
    }

    protected abstract class DataCallback<R> implements Callback<R> {
        @Override
        public void onSuccess(R result) {
            setResourceData(result);
        }

        @Override
        public void onFailure(Throwable cause) {
            setException(cause);
        }

        protected abstract void setResourceData(R data);
    }

    /**
     * Each setData overload resets the type first, so the new form is the only one cached until
     * another form is derived from it.
     */
    public void setData(byte[] data) {
        setInputType(DataType.BIN);
        dataBin = data;
        setReady();
    }

    public void setData(String data) {
        setInputType(DataType.TEXT);
        dataText = data;
        setReady();
    }

    public void setData(JMObject<JMNode> data) {
        setInputType(DataType.JSON);
        dataJSON = data;
        setReady();
    }

    public Converter<DataResource, T> getConverter() {
        return converter;
    }

    public void setConverter(Converter<DataResource, T> converter) {
        this.converter = converter;
    }

    public T getData() {
        if (data != null) {
            return data;
        }
        Converter<DataResource, T> c = getConverter();
        if (c != null) {
            // A null result is not cached, so the converter runs again on the next call.
            data = c.convert(this);
        } else {
            warn("Converter for this resource is null.");
        }
        return data;
    }

    public byte[] getBinary() {
        if (dataBin == null && getInputType() != DataType.BIN) {
            // For TEXT or JSON input the bytes are derived from the text with the platform default
            // charset; for BIN input the stored array is returned, which is null before loading.
            dataBin = getText().getBytes();
        }
        return dataBin;
    }

    public String getText() {
        if (dataText == null) {
            switch (getInputType()) {
                case BIN:
                    // Decoded with the platform default charset; TEXT input with no stored text
                    // returns null.
                    dataText = new String(getBinary());
                    break;
                case JSON:
                    // String.valueOf yields the string "null" if the JSON form is null.
                    dataText = String.valueOf(getJSON());
                    break;
            }
        }
        return dataText;
    }

    public JMObject<JMNode> getJSON() {
        // For non-JSON input the text is parsed once and cached; for example, BIN bytes are
        // decoded by getText and then parsed by JMM.parse.
        if (dataJSON == null && getInputType() != DataType.JSON) {
            dataJSON = JMM.parse(getText());
        }
        return dataJSON;
    }
}
