/*
 * Gathers connection and login settings for the server connection. Field initialisers give
 * defaults. setup then overwrites fields from a config object's socketConnection and
 * loginParameters sections. setupArgs overwrites language, username and password from launch
 * arguments. Each key is applied only when present, so absent keys keep the earlier value, and the
 * two setup methods touch disjoint fields, so their call order does not matter. getConnectionInfo
 * and getLoginInfo format the settings into single-line strings.
 */
package com.bralevo.ngm.games.common4.java.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Configurable;

public class EnvConfig implements Configurable<JMObject<JMNode>> {

    /**
     * Host, port and secure have no defaults: null, 0 and false until socketConnection supplies
     * them.
     */
    private String host;
    private int port;
    private boolean secure;
    /**
     * These defaults remain whenever loginParameters lacks the matching key.
     */
    private String casinoName = "samplecasino62001";
    private String clientVersion = "87";
    private String clientPlatform = "mobile";
    private String clientType = "casino";
    private String lang = "EN";
    /**
     * mode, multiDialogSupport, deviceFamily, osName and webChatSupport have no key in setup or
     * setupArgs; only their setters change them.
     */
    private String mode = "REAL_MONEY";
    private String multiDialogSupport = "1";
    private String deliveryPlatform = "";
    private String deviceFamily = "Tablet";
    private String osName = "Windows";
    private Boolean webChatSupport = true;

    /**
     * Username and password stay null unless launch arguments provide them.
     */
    private String username;
    private String password;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains("socketConnection")) {
            // The section is read as a nested object, and each key inside it is checked for
            // presence before it is read.
            JMObject<JMNode> socketCfg = (JMObject<JMNode>) cfg.get("socketConnection");
            if (socketCfg.contains("host")) {
                setHost(socketCfg.getString("host"));
            }
            if (socketCfg.contains("port")) {
                setPort(socketCfg.getInt("port"));
            }
            if (socketCfg.contains("isSecure")) {
                setSecure(socketCfg.getBoolean("isSecure"));
            }
        }
        if (cfg.contains("loginParameters")) {
            JMObject<JMNode> loginCfg = (JMObject<JMNode>) cfg.get("loginParameters");
            if (loginCfg.contains("casinoName")) {
                setCasinoName(loginCfg.getString("casinoName"));
            }
            // Config keys differ from field names: "version" sets clientVersion,
            // "clientPlatformForCasino" sets clientPlatform and "clientTypeForCasino" sets
            // clientType.
            if (loginCfg.contains("version")) {
                setClientVersion(loginCfg.getString("version"));
            }
            if (loginCfg.contains("clientPlatformForCasino")) {
                setClientPlatform(loginCfg.getString("clientPlatformForCasino"));
            }
            if (loginCfg.contains("clientTypeForCasino")) {
                setClientType(loginCfg.getString("clientTypeForCasino"));
            }
            if (loginCfg.contains("deliveryPlatform")) {
                setDeliveryPlatform(loginCfg.getString("deliveryPlatform"));
            }
        }
    }

    public void setupArgs() {
        if (Project.hasArg("language")) {
            // The current value is passed as the fallback to asText for each argument read here.
            setLang(Project.arg("language").asText(getLang()));
        }
        if (Project.hasArg("username")) {
            setUsername(Project.arg("username").asText(getUsername()));
        }
        if (Project.hasArg("password")) {
            setPassword(Project.arg("password").asText(getPassword()));
        }
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public String getCasinoName() {
        return casinoName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getClientPlatform() {
        return clientPlatform;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMultiDialogSupport() {
        return multiDialogSupport;
    }

    public void setMultiDialogSupport(String multiDialogSupport) {
        this.multiDialogSupport = multiDialogSupport;
    }

    public String getDeliveryPlatform() {
        return deliveryPlatform;
    }

    public void setDeliveryPlatform(String deliveryPlatform) {
        this.deliveryPlatform = deliveryPlatform;
    }

    public String getDeviceFamily() {
        return deviceFamily;
    }

    public void setDeviceFamily(String deviceFamily) {
        this.deviceFamily = deviceFamily;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public Boolean getWebChatSupport() {
        return webChatSupport;
    }

    public void setWebChatSupport(Boolean webChatSupport) {
        this.webChatSupport = webChatSupport;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    /**
     * For example, with nothing configured this yields "Connection info: [host: null, port: 0,
     * Secure: false]".
     */
    public String getConnectionInfo() {
        final String host = "host: " + this.host + ", ";
        final String port = "port: " + this.port + ", ";
        final String secure = "Secure: " + this.secure + "]";
        return "Connection info: [" + host + port + secure;
    }

    /**
     * Lists username and the client and login fields in a fixed order, separated by ", ", and
     * leaves out the password.
     */
    public String getLoginInfo() {
        final String username = "username: " + this.username + ", ";
        final String casinoName = "casinoName: " + this.casinoName + ", ";
        final String clientVersion = "clientVersion: " + this.clientVersion + ", ";
        final String clientPlatform = "clientPlatform: " + this.clientPlatform + ", ";
        final String clientType = "clientType: " + this.clientType + ", ";
        final String lang = "lang: " + this.lang + ", ";
        final String mode = "mode: " + this.mode + ", ";
        final String multiDialogSupport = "multiDialogSupport: " + this.multiDialogSupport + ", ";
        final String deliveryPlatform = "deliveryPlatform: " + this.deliveryPlatform + ", ";
        final String deviceFamily = "deviceFamily: " + this.deviceFamily + ", ";
        final String osName = "osName: " + this.osName + ", ";
        // Only the last entry ends with "]", closing the bracket opened by the "Login info: ["
        // prefix.
        final String webChatSupport = "webChatSupport: " + this.webChatSupport + "]";
        return "Login info: [" + username + casinoName + clientVersion + clientPlatform + clientType + lang + mode + multiDialogSupport + deliveryPlatform + deviceFamily + osName + webChatSupport;
    }

}
