/*
 * Response carrying a terms-and-conditions document: a code, a version string, a revision number
 * and the file content. The content can be held as raw bytes, as a Base64 string, or both. All
 * fields are plain settable values. toString prints the lengths of the two content forms instead
 * of their contents.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class GetTermsAndConditionsFileInfo extends AbstractCorrelationIdInfo implements IInfo {
    private static final long serialVersionUID = -7441648353675505602L;
    private Long code;
    private String tcVersion;
    private Integer revision;
    /**
     * Array held by reference; getFile returns this same array, so writes through it change this
     * object.
     */
    private byte[] file;
    private String base64file;

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getTcVersion() {
        return tcVersion;
    }

    public void setTcVersion(String tcVersion) {
        this.tcVersion = tcVersion;
    }

    public Integer getRevision() {
        return revision;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public byte[] getFile() {
        return file;
    }

    public void setFile(byte[] file) {
        this.file = file;
    }

    public String getBase64file() {
        return base64file;
    }

    public void setBase64file(String base64file) {
        this.base64file = base64file;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GetTermsAndConditionsFileInfo [code=");
        builder.append(code);
        builder.append(", tcVersion=");
        builder.append(tcVersion);
        builder.append(", revision=");
        builder.append(revision);
        builder.append(", file=");
        // Prints the byte count, or null when no bytes were set; for example, a 2048-byte file
        // shows as file=2048.
        builder.append(file == null ? null : file.length);
        builder.append(", base64file=");
        // Prints the character count of the Base64 text, not the text itself, or null when unset.
        builder.append(base64file != null ? base64file.length() : null);
        builder.append("]");
        return builder.toString();
    }
    
}
