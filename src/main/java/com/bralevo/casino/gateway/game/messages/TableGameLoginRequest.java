/*
 * Table-game login request built on AbstractGameLoginRequest; its constructor fixes the message id
 * and the login settings are then filled in through setters, each stored and returned as given.
 * The getters satisfy ITableGameLoginRequest, and toString joins all six fields with the parent's
 * description.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ITableGameLoginRequest;

public class TableGameLoginRequest extends AbstractGameLoginRequest implements ITableGameLoginRequest {
    private static final long serialVersionUID = -2569730426340645989L;
    public static final int ID = MessagesEnumCasino.CasinoTableGameLoginRequest.getId();

    /**
     * Primitive int, so it reads 0 until set, while the other five fields read null.
     */
    private int multiUser;
    private String face;
    private String version;
    private String groupName;
    /**
     * Boxed so that an absent coin size stays null rather than 0.
     */
    private Long progressiveCoinSize;
    /**
     * Also boxed; null means no value was supplied.
     */
    private Integer extraDecimals;

    public TableGameLoginRequest() {
        super( ID );
    }

    @Override
    public int getMultiUser() {
        return multiUser;
    }

    @Override
    public String getFace() {
        return face;
    }
    @Override
    public String getVersion() {
        return version;
    }
    @Override
    public String getGroupName() {
        return groupName;
    }
    
    @Override
    public Long getProgressiveCoinSize() {
        return progressiveCoinSize;
    }

    public void setMultiUser(int multiUser) {
        this.multiUser = multiUser;
    }
    public void setFace(String face) {
        this.face = face;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public void setProgressiveCoinSize(Long progressiveCoinSize) {
        this.progressiveCoinSize = progressiveCoinSize;
    }

    @Override
    public Integer getExtraDecimals() {
        return extraDecimals;
    }

    public void setExtraDecimals(Integer extraDecimals) {
        this.extraDecimals = extraDecimals;
    }
    
    @Override
    @GwtIncompatible
    public String toString() {
        // Concatenates all six fields in declaration order, printing null for unset boxed or
        // string fields, then appends the parent's description.
        return "TableGameLoginRequest [multiUser=" + multiUser + ", face=" + face + 
                ", version=" + version + ", groupName=" + groupName + ", progressiveCoinSize=" + progressiveCoinSize + 
                ", extraDecimals=" + extraDecimals + ", " + super.toString() + "]";
    }
}
