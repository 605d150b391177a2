package com.bralevo.middle.model.config;

import java.util.HashMap;

/**
 * The urls config file: a flat JSON object from url type id to url (or url template).
 */
public class UrlsConfig extends HashMap<String, String> {
}
