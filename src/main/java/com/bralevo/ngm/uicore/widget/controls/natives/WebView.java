package com.bralevo.ngm.uicore.widget.controls.natives;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.web.WebEvent;
import com.bralevo.ngm.uicore.events.web.WebEventHandler;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWebView;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.Mime;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;
import com.bralevo.utils.binding.properties.ReadOnlyWrapper;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.concurrent.Handler;

/**
 * WebView can load local content or external URI if possible
 * <p>
 * Methods {@link #loadUrl(String)}, {@link #loadContent(String)} and {@link #loadContent(String, Mime, String, String)} are asynchronous
 * User can monitor load state by {@link #setEventsHandler(Handler)} or by tracking {@link #stateProperty()}.
 * <p>
 * Content loaded without base URL is resolved against the HTML resources folder
 */
public class WebView extends NativeControl {

	private PlatformWebView nativeView;
	private Handler<WebEvent> eventsHandler;

	private final StringProperty location = new StringProperty("");
	private final Property<State> state = new ObjectProperty<>(State.IDLE);

	@Override
	protected PlatformWebView platformWidget() {
		if (nativeView == null) {
			nativeView = Widgets.platform().createWebView(this);
			// The internal handler is attached once, at creation, so state and location follow
			// native load events.
			nativeView.setEventsHandler(new EventsHandler());
		}
		return nativeView;
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains("content")) {
			// A missing or empty "content" value becomes an empty resource name.
			final String content = cfg.getValue("content").asText("");
			// Loading is deferred to a later run, after setup returns.
			Project.runLater(new Runnable() {
				@Override
				public void run() {
					loadContent(Resources.getText(content));
				}
			});
		}
	}

	/**
	 * Property of current widget loading state
	 *
	 * @return read-only property of current state
	 */
	public ReadOnlyProperty<State> stateProperty() {
		// Each call wraps the same state in a new read-only wrapper, so listeners see every
		// change.
		return new ReadOnlyWrapper<>(state);
	}

	/**
	 * Value of current widget loading state
	 *
	 * @return current state of widget
	 */
	public State getState() {
		return stateProperty().getValue();
	}

	/**
	 * Updates the widget state
	 *
	 * @param value current state of widget
	 */
	protected void setState(State value) {
		state.setValue(value);
		debug("State: " + getState());
	}

	public enum State {
		IDLE,
		UNLOADING,
		LOADING,
		READY
	}

	/**
	 * Property of current widget loading/loaded content URI
	 *
	 * @return read-only property of current content location
	 */
	public ReadOnlyProperty<String> locationProperty() {
		return new ReadOnlyWrapper<>(location);
	}

	public void loadUrl(String url) {
		setState(State.LOADING);
		info("Load URL: " + url);
		platformWidget().loadUrl(url);
	}

	public void setEventsHandler(Handler<WebEvent> handler) {
		eventsHandler = handler;
	}

	public Handler<WebEvent> getEventsHandler() {
		return eventsHandler;
	}

	/**
	 * Returns URL of currently loaded content
	 *
	 * @return current location
	 */
	public String getLocation() {
		return platformWidget().getLocation();
	}

	/**
	 * Asynchronous content loading method
	 *
	 * @param data     content to load
	 * @param mime     MIME type
	 * @param encoding encoding
	 * @param baseUrl  base URL for resolving relative uri links
	 */
	public void loadContent(String data, Mime mime, String encoding, String baseUrl) {
		// The location property is set to the caller's base URL, or empty, before loading; onLoad
		// replaces it with the native location.
		location.setValue(baseUrl == null ? "" : baseUrl);
		String base;
		if (baseUrl == null) {
			// Without a base URL, relative links resolve against the HTML resources folder.
			base = Resources.resolve("", Resources.Dir.HTML, true);
		} else {
			base = baseUrl;
		}
		PlatformWebView view = platformWidget();
		// Base is given a trailing slash so relative links resolve inside it; for example "html"
		// becomes "html/".
		if (!base.endsWith("/")) {
			base += "/";
		}
		view.loadContent(data, mime, encoding, base);
	}

	/**
	 * Asynchronous content loading method
	 *
	 * @param data     content to load
	 * @param mime     MIME type
	 * @param encoding encoding
	 */
	public void loadContent(String data, Mime mime, String encoding) {
		loadContent(data, mime, encoding, null);
	}

	/**
	 * Asynchronous content loading method
	 *
	 * @param data content to load
	 * @param mime MIME type
	 */
	public void loadContent(String data, Mime mime) {
		loadContent(data, mime, "utf-8");
	}

	/**
	 * Asynchronous HTML content loading method without specific BaseURL
	 *
	 * @param data content to load
	 */
	public void loadContent(String data) {
		loadContent(data, Mime.Text.HTML);
	}

	public void reload() {
		platformWidget().reload();
	}

	public void stop() {
		platformWidget().stop();
	}

	public void executeScript(String script, Handler<Object> onFinish) {
		platformWidget().executeScript(script, onFinish);
	}

	public IPoint2D getContentSize() {
		return platformWidget().getContentSize();
	}

	/**
	 * Widget specific methods
	 */

	public boolean canGoBack() {
		return false;
	}

	public boolean canGoForward() {
		return false;
	}

	public void goBack() {
		platformWidget().goBack();
	}

	public void goForward() {
		platformWidget().goForward();
	}

	public void postMessage(String message) {
		// The "*" argument places no restriction on the receiving origin.
		platformWidget().postMessage(message, "*");
	}

	@Override
	public void destroy() {
		if (nativeView != null) {
			// Hides the view before NativeControl destroys it; the field is cleared afterwards so
			// a later platformWidget call makes a new view.
			nativeView.hide();
		}
		super.destroy();
		this.nativeView = null;
	}

	/**
	 * Handler of web-view loading events
	 */
	private class EventsHandler extends WebEventHandler {

		@Override
		public void handle(WebEvent event) {
			debug("event: " + event);
			// The base handler runs first so onLoad and onUnLoad update state before the user
			// handler sees the event.
			super.handle(event);
			if (eventsHandler != null) {
				eventsHandler.handle(event);
			}
		}

		@Override
		protected void onLoad() {
			setState(State.READY);
			// After loading, the location becomes the native view's actual location.
			location.setValue(platformWidget().getLocation());
		}

		@Override
		protected void onUnLoad() {
			setState(State.UNLOADING);
		}
	}
}
