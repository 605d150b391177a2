/*
 * Contract for deciding when a reality-check dialog with a given id and message appears.
 */
package com.bralevo.gameplatform.regulations.realitycheck.strategy;

public interface IMessageShowStrategy {
    void process(String dialogId, String message);
}
