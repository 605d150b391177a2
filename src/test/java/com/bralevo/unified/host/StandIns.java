package com.bralevo.unified.host;

import org.junit.rules.ExternalResource;

/**
 * The stand-in servers a test's app talks to: the config CDN ({@link ConfigServer}: the shipped
 * configs, or with an overlay folder of the test resources, e.g. "pas/off", its files in place of
 * the shipped ones), the gateway ({@link GatewayServer}) and PAS ({@link PasServer}). Started
 * before and stopped after the class,
 * {@code @ClassRule public static final StandIns hosts = new StandIns();}, or each test as a
 * {@code @Rule}; the tests reach them as {@code hosts.cdn}, {@code hosts.gateway}, {@code hosts.pas}.
 */
public class StandIns extends ExternalResource {

    public final ConfigServer cdn;
    public final GatewayServer gateway = new GatewayServer();
    public final PasServer pas = new PasServer();

    public StandIns() {
        cdn = new ConfigServer();
    }

    public StandIns(String overlay) {
        cdn = new ConfigServer(ConfigServer.testResources("cdn"), ConfigServer.testResources(overlay));
    }

    @Override
    protected void before() throws Throwable {
        // JUnit's ExternalResource calls after() only when before() returned. On a failed start,
        // all three servers are stopped here, so stop() has to cope with a server that never
        // started.
        try {
            cdn.start();
            gateway.start();
            pas.start();
        } catch (Throwable e) {
            after();
            throw e;
        }
    }

    @Override
    protected void after() {
        // The servers stop in the reverse of their start order.
        pas.stop();
        gateway.stop();
        cdn.stop();
    }
}
