/*
 * Bundles the payload of a notification action as nineteen nullable slots, one per action kind,
 * each with a plain getter and setter. Fifteen slot types come from this package and four from the
 * authentication response package. NotifyActionOpenInfo carries an instance as its action. Nothing
 * here ties the slots together, so a wrapper may hold none, one or several payloads at once, and a
 * reader must test each getter for null to learn what was sent. Because Java serialization writes
 * every non-transient field, each payload that is set must itself be serializable for a wrapper to
 * be written.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.ums.common.types.authentication.response.BonusNoConfirmationNotificationInfo;
import com.bralevo.ums.common.types.authentication.response.BonusNotificationInfo;
import com.bralevo.ums.common.types.authentication.response.ShowLoginMessageNotificationInfo;
import com.bralevo.ums.common.types.authentication.response.ShowMessageNotificationInfo;

import java.io.Serializable;

public class ActionDataWrapper implements IInfo, Serializable {
    
    /**
     * Java serialization checks this identifier when reading a wrapper back. Keeping it fixed lets
     * data written before a compatible change, such as adding a slot, still be read, with the new
     * slot left null. Changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6928395656150114875L;

    /**
     * Fifteen action payload slots whose types live in this package; each starts null and only its
     * own setter changes it.
     */
    private ActionCloseSessionInfo actionCloseSessionInfo;
    private ActionDisableGamingInfo actionDisableGamingInfo;
    private ActionHtCommandMessageInfo actionHtCommandMessageInfo;
    private ActionNotifySessionValidationRequiredMessageInfo actionNotifySessionValidationRequiredMessageInfo;
    private ActionOpenHiddenURLInfo actionOpenHiddenURLInfo;
    private ActionOpenUrlInfo actionOpenUrlInfo;
    private ActionPlayerInfoChangeInfo actionPlayerInfoChangeInfo;
    private ActionShowAdvancedDialogInfo actionShowAdvancedDialogInfo;
    private ActionShowDialogInfo actionShowDialogInfo;
    private ActionShowPanicButtonInfo actionShowPanicButtonInfo;
    private ActionShowQuickDepositInfo actionShowQuickDepositInfo;
    private ActionShowSessionTimerInfo actionShowSessionTimerInfo;
    private ActionShowTemplateInfo actionShowTemplateInfo;
    private ActionShowTopBarInfo actionShowTopBarInfo;
    private ActionWithdrawableAmountInfo actionWithdrawableAmountInfo;
    /**
     * The four notification payloads imported from the response package follow the same rules:
     * null until set, overwritten by a later set, cleared by setting null.
     */
    private BonusNotificationInfo bonusNotificationInfo;
    private BonusNoConfirmationNotificationInfo bonusNoConfirmationNotificationInfo;
    private ShowLoginMessageNotificationInfo showLoginMessageNotificationInfo;
    private ShowMessageNotificationInfo showMessageNotificationInfo;

    /**
     * Like every accessor pair in this class, this returns and stores the reference as given, with
     * no copy or check, so a caller that changes the payload after setting it changes what the
     * wrapper holds.
     */
    public ActionShowDialogInfo getActionShowDialogInfo() {
        return actionShowDialogInfo;
    }

    public void setActionShowDialogInfo(ActionShowDialogInfo actionShowDialogInfo) {
        this.actionShowDialogInfo = actionShowDialogInfo;
    }

    /**
     * Login-message and general-message payloads are separate slots of separate types; setting one
     * leaves the other untouched.
     */
    public ShowLoginMessageNotificationInfo getShowLoginMessageNotificationInfo() {
        return showLoginMessageNotificationInfo;
    }

    public void setShowLoginMessageNotificationInfo(ShowLoginMessageNotificationInfo showLoginMessageNotificationInfo) {
        this.showLoginMessageNotificationInfo = showLoginMessageNotificationInfo;
    }

    public ShowMessageNotificationInfo getShowMessageNotificationInfo() {
        return showMessageNotificationInfo;
    }

    public void setShowMessageNotificationInfo(ShowMessageNotificationInfo showMessageNotificationInfo) {
        this.showMessageNotificationInfo = showMessageNotificationInfo;
    }

    /**
     * ActionCloseSessionInfo declares no fields of its own beyond those inherited from
     * ActionDataInfo.
     */
    public ActionCloseSessionInfo getActionCloseSessionInfo() {
        return actionCloseSessionInfo;
    }

    public void setActionCloseSessionInfo(ActionCloseSessionInfo actionCloseSessionInfo) {
        this.actionCloseSessionInfo = actionCloseSessionInfo;
    }

    public ActionDisableGamingInfo getActionDisableGamingInfo() {
        return actionDisableGamingInfo;
    }

    public void setActionDisableGamingInfo(ActionDisableGamingInfo actionDisableGamingInfo) {
        this.actionDisableGamingInfo = actionDisableGamingInfo;
    }

    public ActionHtCommandMessageInfo getActionHtCommandMessageInfo() {
        return actionHtCommandMessageInfo;
    }

    public void setActionHtCommandMessageInfo(ActionHtCommandMessageInfo actionHtCommandMessageInfo) {
        this.actionHtCommandMessageInfo = actionHtCommandMessageInfo;
    }

    public ActionNotifySessionValidationRequiredMessageInfo getActionNotifySessionValidationRequiredMessageInfo() {
        return actionNotifySessionValidationRequiredMessageInfo;
    }

    public void setActionNotifySessionValidationRequiredMessageInfo(ActionNotifySessionValidationRequiredMessageInfo actionNotifySessionValidationRequiredMessageInfo) {
        this.actionNotifySessionValidationRequiredMessageInfo = actionNotifySessionValidationRequiredMessageInfo;
    }

    /**
     * The hidden-URL and plain-URL payloads are distinct slots with distinct types, and the
     * accessor names capitalize URL differently (OpenHiddenURL versus OpenUrl), so callers must
     * match each spelling exactly.
     */
    public ActionOpenHiddenURLInfo getActionOpenHiddenURLInfo() {
        return actionOpenHiddenURLInfo;
    }

    public void setActionOpenHiddenURLInfo(ActionOpenHiddenURLInfo actionOpenHiddenURLInfo) {
        this.actionOpenHiddenURLInfo = actionOpenHiddenURLInfo;
    }

    public ActionOpenUrlInfo getActionOpenUrlInfo() {
        return actionOpenUrlInfo;
    }

    public void setActionOpenUrlInfo(ActionOpenUrlInfo actionOpenUrlInfo) {
        this.actionOpenUrlInfo = actionOpenUrlInfo;
    }

    public ActionPlayerInfoChangeInfo getActionPlayerInfoChangeInfo() {
        return actionPlayerInfoChangeInfo;
    }

    public void setActionPlayerInfoChangeInfo(ActionPlayerInfoChangeInfo actionPlayerInfoChangeInfo) {
        this.actionPlayerInfoChangeInfo = actionPlayerInfoChangeInfo;
    }

    /**
     * Bonus notifications have two slots, this one and bonusNoConfirmationNotificationInfo further
     * down; both can be set together, since neither setter clears the other.
     */
    public BonusNotificationInfo getBonusNotificationInfo() {
        return bonusNotificationInfo;
    }

    public void setBonusNotificationInfo(BonusNotificationInfo bonusNotificationInfo) {
        this.bonusNotificationInfo = bonusNotificationInfo;
    }

    public ActionShowPanicButtonInfo getActionShowPanicButtonInfo() {
        return actionShowPanicButtonInfo;
    }

    public void setActionShowPanicButtonInfo(ActionShowPanicButtonInfo actionShowPanicButtonInfo) {
        this.actionShowPanicButtonInfo = actionShowPanicButtonInfo;
    }

    public ActionShowQuickDepositInfo getActionShowQuickDepositInfo() {
        return actionShowQuickDepositInfo;
    }

    public void setActionShowQuickDepositInfo(ActionShowQuickDepositInfo actionShowQuickDepositInfo) {
        this.actionShowQuickDepositInfo = actionShowQuickDepositInfo;
    }

    public ActionShowSessionTimerInfo getActionShowSessionTimerInfo() {
        return actionShowSessionTimerInfo;
    }

    public void setActionShowSessionTimerInfo(ActionShowSessionTimerInfo actionShowSessionTimerInfo) {
        this.actionShowSessionTimerInfo = actionShowSessionTimerInfo;
    }

    public ActionShowTemplateInfo getActionShowTemplateInfo() {
        return actionShowTemplateInfo;
    }

    public void setActionShowTemplateInfo(ActionShowTemplateInfo actionShowTemplateInfo) {
        this.actionShowTemplateInfo = actionShowTemplateInfo;
    }

    public ActionShowTopBarInfo getActionShowTopBarInfo() {
        return actionShowTopBarInfo;
    }

    public void setActionShowTopBarInfo(ActionShowTopBarInfo actionShowTopBarInfo) {
        this.actionShowTopBarInfo = actionShowTopBarInfo;
    }

    public ActionWithdrawableAmountInfo getActionWithdrawableAmountInfo() {
        return actionWithdrawableAmountInfo;
    }

    public void setActionWithdrawableAmountInfo(ActionWithdrawableAmountInfo actionWithdrawableAmountInfo) {
        this.actionWithdrawableAmountInfo = actionWithdrawableAmountInfo;
    }

    public BonusNoConfirmationNotificationInfo getBonusNoConfirmationNotificationInfo() {
        return bonusNoConfirmationNotificationInfo;
    }

    public void setBonusNoConfirmationNotificationInfo(BonusNoConfirmationNotificationInfo bonusNoConfirmationNotificationInfo) {
        this.bonusNoConfirmationNotificationInfo = bonusNoConfirmationNotificationInfo;
    }

    /**
     * The advanced-dialog slot is independent of actionShowDialogInfo near the top; both may be
     * set in the same wrapper.
     */
    public ActionShowAdvancedDialogInfo getActionShowAdvancedDialogInfo() {
        return actionShowAdvancedDialogInfo;
    }

    public void setActionShowAdvancedDialogInfo(ActionShowAdvancedDialogInfo actionShowAdvancedDialogInfo) {
        this.actionShowAdvancedDialogInfo = actionShowAdvancedDialogInfo;
    }

    /**
     * Builds the text by string concatenation, so an unset slot appears as "null" and a set one
     * through its own toString. Entries appear in the order written here, starting with
     * showLoginMessageNotificationInfo, not in field declaration order.
     */
    @Override
    public String toString() {
        // For a wrapper with only actionCloseSessionInfo set, the output reads "ActionDataWrapper
        // [showLoginMessageNotificationInfo=null, showMessageNotificationInfo=null,
        // bonusNotificationInfo=null, actionCloseSessionInfo=ActionCloseSessionInfo [], ...]",
        // with every later entry "null" and the inner text coming from that class's fixed
        // toString.
        return "ActionDataWrapper [showLoginMessageNotificationInfo="
                + showLoginMessageNotificationInfo
                + ", showMessageNotificationInfo="
                + showMessageNotificationInfo + ", bonusNotificationInfo="
                + bonusNotificationInfo + ", actionCloseSessionInfo="
                + actionCloseSessionInfo + ", actionDisableGamingInfo="
                + actionDisableGamingInfo + ", actionHtCommandMessageInfo="
                + actionHtCommandMessageInfo
                + ", actionNotifySessionValidationRequiredMessageInfo="
                + actionNotifySessionValidationRequiredMessageInfo
                + ", actionOpenHiddenURLInfo=" + actionOpenHiddenURLInfo
                + ", actionOpenUrlInfo="
                + actionOpenUrlInfo + ", actionPlayerInfoChangeInfo="
                + actionPlayerInfoChangeInfo + ", actionShowPanicButtonInfo="
                + actionShowPanicButtonInfo + ", actionShowQuickDepositInfo="
                + actionShowQuickDepositInfo + ", actionShowSessionTimerInfo="
                + actionShowSessionTimerInfo + ", actionShowTemplateInfo="
                + actionShowTemplateInfo + ", actionShowTopBarInfo="
                + actionShowTopBarInfo + ", actionWithdrawableAmountInfo="
                + actionWithdrawableAmountInfo
                + ", bonusNoConfirmationNotificationInfo="
                + bonusNoConfirmationNotificationInfo
                + ", actionShowAdvancedDialogInfo="
                + actionShowAdvancedDialogInfo + "]";
    }
}
