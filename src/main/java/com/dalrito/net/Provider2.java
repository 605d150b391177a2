package com.dalrito.net;

public interface Provider2 {

	Object get();
}
