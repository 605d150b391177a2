package com.bralevo.utils.log;

/**
 * Creates the Log instances used by Logger.
 */
public interface LogFactory {

    Log createLog();
}
