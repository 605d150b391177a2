/*
 * Builds and posts push notifications from Message objects, and opens message URLs in a browser, a
 * web view or as a deep link. A carousel message goes from checkCarousel through an optional
 * large-icon download to preloadImages, which downloads each image one after another as base64
 * text and writes them all to a JSON file. After that it calls generateNotification, which either
 * posts directly or first fetches remote images on a background task; postNotification then swaps
 * in the carousel layout and calls notify. Static maps of carousel positions and large icons, a
 * pending-intent counter and the image file are shared by every call.
 */
package ie.nordavex.extremepush.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.RemoteViews;

import ie.nordavex.extremepush.NotificationOnClickHandlerService;
import ie.nordavex.extremepush.PushConnector;
import ie.nordavex.extremepush.R;
import ie.nordavex.extremepush.api.model.Message;
import ie.nordavex.extremepush.api.model.MessageAction;
import ie.nordavex.extremepush.receivers.CoreBroadcastReceiver;
import ie.nordavex.extremepush.ui.WebViewActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlUtils {
    private static final String TAG = UrlUtils.class.getSimpleName();
    /**
     * Maps a message id to the carousel image position to show. preloadImages sets it to 0,
     * handleCarousel wraps it into range and writes it back, and setCarouselDeeplink reads it to
     * choose a deep link.
     */
    public static HashMap<String, Integer> currentIndexes = new HashMap<>();
    /**
     * Name of the JSON file holding carousel images, laid out as {messageId: {"0": base64, "1":
     * base64, ...}}. It is appended directly to the files-directory path to form the full path.
     */
    public final static String carouselImageFile = "ie.nordavex.extremepush.CAROUSEL_IMAGES.json";
    /**
     * Action set on each notification's delete intent, so CoreBroadcastReceiver can tell a
     * dismissal apart from other broadcasts.
     */
    public final static String deleteIntentAction = "ie.nordavex.extremepush.NOTIFICATION_CLEARED";
    /**
     * Maps a message id to its downloaded large icon as base64 text. The value is null when the
     * download failed, so handleCarousel falls back to the app icon.
     */
    public static HashMap<String,String> largeIcons = new HashMap<>();
    /**
     * Added to the content intent's request code and increased after each notification, so every
     * content PendingIntent gets its own request code.
     */
    public static int uniquePendingId = 0;

    public static boolean urlUtilsEnabled = false;


    public static void openUrlInBrowser(Context context, String url) {
        // ACTION_VIEW with an http(s) Uri lets the system pick an app that can handle the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    public static void openUrlInWebView(Context context, String url) {
        // WebViewActivity reads the address from the "extras_url" extra.
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("extras_url", url);
        context.startActivity(intent);
    }
    public static void openUrlAsDeepLink(Context context, String url) {
        LogEventsUtils.sendLogTextMessage(TAG, "Handle as deeplink");
        // Goes through the static PushConnector instance, so that instance must be set before this
        // is called.
        PushConnector.mPushConnector.handleDeeplink(url);
    }

    /**
     * Reads the whole file into one string and parses it. A missing file, or text that fails to
     * parse, yields an empty JSONObject rather than null, so callers can use has() without a null
     * check.
     */
    public static JSONObject readFileAsJson (String filename) {
        JSONObject json = new JSONObject();
        String jsonString = "";
        File fl = new File(filename);
        FileInputStream fin = null;

        if (fl.exists()) {
            try {
                fin = new FileInputStream(fl);
                InputStreamReader chapterReader = new InputStreamReader(fin);
                BufferedReader buffreader = new BufferedReader(chapterReader);

                String readString;
                while ((readString = buffreader.readLine()) != null) {
                    // Lines are joined without separators; JSON does not need the line breaks.
                    jsonString += readString;
                }
            } catch (Exception e) {

                LogEventsUtils.sendLogErrorMessage(TAG,"error reading json from file");
            } finally {

                try {
                    if (fin != null) {
                        // Closing the FileInputStream in finally also releases the reader chain
                        // wrapped around it.
                        fin.close();
                    }
                } catch (IOException e) {
                }
            }

            try {
                // An empty string, as left by a failed read, throws here, and json keeps its empty
                // default.
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    /**
     * Entry point for an incoming message. Without "carouselImages" it goes straight to
     * generateNotification. Otherwise it sets the start index to "0" if none is given, downloads
     * the large icon first when one is set, then starts preloading from image 0.
     */
    public static void checkCarousel(final Message message, final Intent intent, final Context context) {
        if (message.data.containsKey("carouselImages")) {
            if (!message.data.containsKey("carouselIndex")) {
                message.data.put("carouselIndex", "0");
            }
            if (message.icon!=null){

                new BitmapFromURL(message.icon){
                    @Override
                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        // Stores the icon even when the download returned null, and does so before
                        // preloading starts, so the key exists by the time handleCarousel reads
                        // it.
                        largeIcons.put(message.id,result);
                        preloadImages(message, intent, context, 0, null);

                    }
                }.execute();

            }
            else {
                preloadImages(message, intent, context, 0, null);
            }

        } else {
            generateNotification(context, message, intent);
        }
    }

    /**
     * Downloads carousel image mInt and then calls itself with mInt + 1 from the task's
     * onPostExecute, so images load one at a time in order. jsonTemp carries the collected images
     * between calls and is null only on the first call, which loads the existing file so other
     * messages' entries are kept. Example with 3 images: calls run for 0, 1 and 2, and the third
     * call writes the file and posts.
     */
    private static void preloadImages(final Message message, final Intent intent, final Context context, final int mInt, JSONObject jsonTemp) {
        try {
            final JSONObject json;
            if (jsonTemp == null) {
                json = readFileAsJson(context.getFilesDir().getPath().toString() + carouselImageFile);
            } else {
                json = jsonTemp;
            }

            final File file = new File(context.getFilesDir().getPath().toString() + carouselImageFile);

            if(!file.exists()){
                // Makes sure the file exists before the last step opens it for writing.
                file.createNewFile();
            }
            // Opening a FileOutputStream without append truncates the file, so the stream is opened,
            // written and closed only by the call that loads the last image.

            final JSONArray images = new JSONArray(message.data.get("carouselImages"));
            // An empty carouselImages array, or a start index past its end, skips downloading and
            // posts a plain notification.
            if (mInt < images.length()) {
                JSONObject jObj = images.getJSONObject(mInt);

                new BitmapFromURL(jObj.getString("image")) {
                    @Override
                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);

                        // Save Message ID here so Carousel arrow on click listener can reference it
                        currentIndexes.put(message.id, 0);

                        JSONObject newImage = new JSONObject();
                        int j = mInt;
                        try {
                            if (json.has(message.id)) {
                                newImage = json.getJSONObject(message.id);
                            }
                            // Keys are the image index as a string ("0", "1", ...), which
                            // handleCarousel later looks up with "" + index.
                            newImage.put("" + j, result);
                            json.put(message.id, newImage);
                            // j moves on only after the image is stored; if storing throws, the
                            // next call requests the same index again.
                            j += 1;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (j < images.length()) {
                            preloadImages(message, intent, context, j, json);
                        } else {
                            try {
                                FileOutputStream fos = new FileOutputStream(file);
                                fos.write(json.toString().getBytes());
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Runs only after the file is written, so the deep link and the
                            // carousel view both see every loaded image.
                            Message pm = setCarouselDeeplink(message);
                            generateNotification(context, pm, intent);
                        }
                    }
                }.execute();
            } else {
                generateNotification(context, message, intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleans up after a carousel message: it removes that message's images from the file and its
     * cached large icon, then rewrites the file. If the file has no entry for the id, nothing
     * changes, and the large icon is left in place as well.
     */
    public static void removeImagesFromFile(Context context,Message pm){
        JSONObject json = readFileAsJson(context.getFilesDir().getPath().toString()+carouselImageFile);
        if(json.has(pm.id))
        {
            json.remove(pm.id);
            try {
                if(largeIcons.containsKey(pm.id))
                {
                    largeIcons.remove(pm.id);
                }

                File file = new File(context.getFilesDir().getPath().toString() + carouselImageFile);
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(json.toString().getBytes());
                fos.close();
            } catch (FileNotFoundException e){
                LogEventsUtils.sendLogErrorMessage(TAG, e.toString());
            } catch (IOException e) {
                LogEventsUtils.sendLogErrorMessage(TAG, e.toString());
            }
        }
    }

    public static void generateNotification(Context context, final Message message, final Intent mIntent) {
        // Non-carousel-navigation variant; carouselNav false means the sound settings in
        // postNotification are applied.
        generateNotification(context, message, mIntent, false);
    }

    /**
     *
     * Create notification and set the Icon, Icon color and Title
     */

    public static void generateNotification(Context context, final Message message, final Intent mIntent, boolean carouselNav) {
        // Return if no notification text of title set
        if (TextUtils.isEmpty(message.text) && TextUtils.isEmpty(message.title)) {
            return;
        }

        // Work out which icon to use
        int notificationIcon = context.getApplicationContext().getApplicationInfo().icon;
        Resources appR = context.getResources();
        int colour = -1;
        if (SharedPrefUtils.getIcon(context) != null ){
            // getIdentifier returns 0 when no resource matches, so a drawable is tried first and
            // then a mipmap with the same name.
            int tmp = appR.getIdentifier(SharedPrefUtils.getIcon(context), "drawable", context.getPackageName());
            if (tmp == 0){
                tmp = appR.getIdentifier(SharedPrefUtils.getIcon(context), "mipmap", context.getPackageName());
            }
            if(tmp!=0){
                notificationIcon = tmp;
            }

            // Colour
            tmp = appR.getIdentifier(SharedPrefUtils.getIcon(context), "color", context.getPackageName());
            if(tmp!=0){
                colour = appR.getColor(tmp);
            }
        }

        // Work out applications name, use message as title if set
        CharSequence title = "";
        if (!TextUtils.isEmpty(message.title)){
            title = message.title;
        } else {
            try {
                int tmp = appR.getIdentifier("app_name", "string", context.getPackageName());
                // If app_name is missing, tmp is 0 and getText throws; the exception is logged and
                // the title stays empty.
                title = appR.getText(tmp);
            } catch (RuntimeException e){
                LogEventsUtils.sendLogErrorMessage(TAG, e);
            }
        }

        // Build notification
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(notificationIcon)
                        .setContentTitle(title)
                        .setContentText(message.text)
                        .setAutoCancel(true);

        if (colour != -1 ) {
            mBuilder.setColor(colour);
        }

        // Set notification intent to NotificationOnClickHandlerService, will pass message details in extras on click
        Intent notificationIntent = new Intent(context, NotificationOnClickHandlerService.class);
        notificationIntent.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
        // Example: id "42" with uniquePendingId 3 gives request code 45, and the counter becomes
        // 4. message.id must parse as an int, or NumberFormatException is thrown here.
        PendingIntent intent = PendingIntent.getService(context, Integer.parseInt(message.id) + uniquePendingId, notificationIntent, 0);
        uniquePendingId += 1;
        mBuilder.setContentIntent(intent);

        if (message.actions != null && !message.actions.isEmpty()) {
            for (MessageAction button : message.actions) {

                Intent tempIntent = new Intent(context, NotificationOnClickHandlerService.class);
                // Extras do not count when PendingIntents are compared, so the action string
                // (message id followed by button id, e.g. "42" + "1" = "421") keeps each button's
                // intent distinct, even though they share one request code.
                tempIntent.setAction(message.id+button.id);
                tempIntent.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
                tempIntent.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_clicked", button.id);

                // FLAG_CANCEL_CURRENT replaces any earlier intent with the same identity, so the
                // button id extra is always current.
                PendingIntent p = PendingIntent.getService(context, Integer.parseInt(message.id), tempIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                mBuilder.addAction(R.drawable.xpush_no_image, button.title, p);
            }
        }


        mBuilder.setAutoCancel(true);

        // Priority and expanded styles are applied only from Jelly Bean; older versions post the
        // basic notification.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if(message.data.containsKey("priority")){
                try {
                    // The raw number is passed to NotificationCompat, which uses priority values
                    // from -2 (min) to 2 (max).
                    mBuilder.setPriority(Integer.parseInt(message.data.get("priority")));
                } catch (NumberFormatException e) {
                    LogEventsUtils.sendLogTextMessage(TAG, "Error parsing notification priority level");
                }
            }

            // Check whether images need to be loaded or if this can be set up straight away
            if (message.icon != null || message.picture != null || message.data.containsKey("wearBackground")) {
                NotificationImageHandler task = new NotificationImageHandler(mBuilder, message, context, mIntent, carouselNav);
                task.execute();
            } else {
                // Set basic style and background and send notification
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message.text));
                if(SharedPrefUtils.getWearNotificationBackground(context)!=null) {
                    // Optional wearable background from a resource name stored in preferences,
                    // looked up first as a drawable and then as a mipmap.
                    int backgroundId = appR.getIdentifier(SharedPrefUtils.getWearNotificationBackground(context), "drawable", context.getPackageName());
                    if (backgroundId == 0) {
                        backgroundId = appR.getIdentifier(SharedPrefUtils.getWearNotificationBackground(context), "mipmap", context.getPackageName());
                    }
                    if (backgroundId != 0) {
                        Bitmap bm = BitmapFactory.decodeResource(appR, backgroundId);
                        if (bm != null) {
                            NotificationCompat.WearableExtender wearableExtender =
                                    new NotificationCompat.WearableExtender()
                                            .setBackground(bm);
                            mBuilder.extend(wearableExtender);
                        }
                    }
                }
                postNotification(mBuilder, message, context, mIntent, carouselNav);
            }
        } else {
            postNotification(mBuilder, message, context, mIntent, carouselNav);
        }
    }

    /**
     * Replaces the expanded view with the carousel layout, showing the image at the stored
     * position. Out-of-range positions wrap: with 3 images, -1 becomes 2 and 3 becomes 0. Any
     * failure, such as no stored position (unboxing null throws) or no file entry for the message,
     * is caught, and the notification comes back unchanged.
     */
    public static Notification handleCarousel(final Message message, Notification notif, final Context context){
        int mInt;
        try {
            JSONObject json = readFileAsJson(context.getFilesDir().getPath().toString() + carouselImageFile);

            mInt = currentIndexes.get(message.id);

            JSONObject relevantImages = json.getJSONObject(message.id);

            if (mInt < 0) {
                // names() counts the stored image keys, so the range matches what was actually
                // saved, not the length of carouselImages.
                mInt = relevantImages.names().length()-1;
            }

            if (mInt >= relevantImages.names().length()) {
                mInt = 0;
            }
            // Writes the wrapped value back so later reads and setCarouselDeeplink agree with what
            // is displayed.
            currentIndexes.put(message.id,mInt);
            RemoteViews mView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.xpush_sample_notification_layout);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

                setListeners(context, mView, message);


                // The stored images are base64 PNG bytes from BitmapFromURL.
                setBitmap(mView, R.id.bigPicImage, Base64.decode(relevantImages.getString(""+mInt).getBytes(), Base64.DEFAULT));
                mView.setTextViewText(R.id.notificationTitle,message.title);
                mView.setTextViewText(R.id.notificationText,message.text);
                if(largeIcons.get(message.id) != null)
                {
                    // Large icons are stored with NO_WRAP, so they are decoded with the same flag.
                    byte [] ba = Base64.decode(largeIcons.get(message.id), Base64.NO_WRAP);
                    mView.setImageViewBitmap(R.id.iconview,BitmapFactory.decodeByteArray(ba, 0, ba.length));

                }
                else{

                    mView.setImageViewResource(R.id.iconview,context.getApplicationContext().getApplicationInfo().icon);
                }


                // bigContentView is the expanded layout, so the carousel shows when the
                // notification is expanded.
                notif.bigContentView = mView;
            }
        } catch (Exception e){

        }
        return notif;
    }

    public static void postNotification(NotificationCompat.Builder mBuilder, Message message, Context context, Intent mIntent, boolean carouselNav) {

        // From API 26 a notification must have a channel to be shown. The priority read from the
        // message data is passed on with it, and an unparsable value is logged and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int priority = Notification.PRIORITY_DEFAULT;
            if(message.data.containsKey("priority")){
                try {
                    priority = Integer.parseInt(message.data.get("priority"));
                } catch (NumberFormatException e) {
                    LogEventsUtils.sendLogTextMessage(TAG, "Error parsing notification priority level");
                }
            }
            // NotificationUtils supplies the channel; the priority is passed along so the channel
            // can reflect it.
            mBuilder = NotificationUtils.addChannelToNotification(context, mBuilder, "", priority);
        }

        Notification notif = mBuilder.build();

        // The carousel layout is applied after build() because it is set on the built
        // Notification, not through the builder.
        if (message.data.containsKey("carouselImages"))
        {
            notif = handleCarousel(message,notif,context);
        }
        // Sound settings
        if (!carouselNav) {
            String sound = message.sound;
            // null, empty or "default" use the system sound; "silent" sets nothing, so no sound
            // plays.
            if(sound == null || sound.equals("") || sound.equals("default")){
                notif.defaults |= Notification.DEFAULT_SOUND;
            } else if(!sound.equals("silent")){
                // Strip the file extension, if there is one
                int dot = sound.lastIndexOf('.');
                if (dot >= 0) {
                    sound = sound.substring(0, dot);
                }
                notif.sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound);
            }
        }

        // Set delete intent
        Intent deleteIntent = new Intent(context, CoreBroadcastReceiver.class);
        deleteIntent.setAction(deleteIntentAction);
        deleteIntent.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);

        // Uses the message id as request code; the intent has a fixed action and component, so an
        // earlier delete intent with the same request code is reused rather than updated.
        notif.deleteIntent = PendingIntent.getBroadcast(context, Integer.parseInt(message.id), deleteIntent, 0);

        // Send out notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Posting with the message id as the notification id means a second post for the same
        // message replaces the earlier notification instead of adding one.
        notificationManager.notify(Integer.parseInt(message.id), notif);

    }

    /**
     * Wires the carousel arrows to NotificationOnClickHandlerService with a "carouselButton" extra
     * naming the arrow.
     */
    public static void setListeners(Context context,RemoteViews view,Message message){


        Intent leftButton = new Intent(context, NotificationOnClickHandlerService.class);
        leftButton.putExtra("carouselButton", "leftButton");
        leftButton.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);

        // Both arrow intents target the same service and differ only in extras. Adding different
        // view ids (and 100 on the left) to the request code keeps the two PendingIntents apart.
        PendingIntent pLeftArrow = PendingIntent.getService(context,Integer.parseInt(message.id)+R.id.carouselLeft+100,leftButton,PendingIntent.FLAG_CANCEL_CURRENT);

        view.setOnClickPendingIntent(R.id.carouselLeft, pLeftArrow);

        Intent rightButton = new Intent(context, NotificationOnClickHandlerService.class);
        rightButton.putExtra("carouselButton", "rightButton");
        rightButton.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);

        PendingIntent pRightArrow = PendingIntent.getService(context,Integer.parseInt(message.id)+R.id.carouselRight,rightButton,PendingIntent.FLAG_CANCEL_CURRENT);

        view.setOnClickPendingIntent(R.id.carouselRight, pRightArrow);
    }

    /**
     * Sets message.deeplink to the "deeplink" of the carousel entry at the stored position,
     * wrapped the same way as in handleCarousel. With no stored position the message is returned
     * unchanged. The Message passed in is modified and returned.
     */
    public static Message setCarouselDeeplink(Message message){
        int mInt;
        try {
            JSONArray images = new JSONArray(message.data.get("carouselImages"));
            if (currentIndexes.containsKey(message.id)) {
                mInt = currentIndexes.get(message.id);
                if (mInt < 0) {
                    mInt = images.length() - 1;
                }
                if (mInt >= images.length()) {
                    mInt = 0;
                }

                message.deeplink = images.getJSONObject(mInt).getString("deeplink");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * Downloads an image and returns it as base64 PNG text on the main thread. Callers subclass it
     * and read the result in onPostExecute. The result is null for an empty URL, data that cannot
     * be decoded as an image, or an IOException.
     */
    public static class BitmapFromURL extends AsyncTask<Void, Void, String> {
        private String urlString;

        public BitmapFromURL(String src) {
            this.urlString = src;
        }

        @Override
        protected String doInBackground(Void... params) {
            String toReturn = null;
            if (!TextUtils.isEmpty(urlString)) {
                try {
                    URL url = new URL(urlString);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    bmOptions.inSampleSize = 8;
                    Bitmap myBitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    if (myBitmap == null) {
                        return null;
                    }
                    // Re-encoding as PNG gives one consistent format for the stored text, whatever
                    // format was downloaded.
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] bArray = bos.toByteArray();
                    //Image is base64 encoded and stored as string
                    toReturn = Base64.encodeToString(bArray, Base64.NO_WRAP);
                } catch (IOException e) {
                    LogEventsUtils.sendLogErrorMessage(TAG, e.getMessage());
                }
            }
            // Return null or the base64 encoded image
            return toReturn;
        }
    }

    /**
     * Downloads the icon, big picture and wearable background in the background, then applies them
     * to the builder and posts on the main thread. Only a weak reference to the context is held
     * while downloading.
     */
    public static class NotificationImageHandler extends AsyncTask<Void, Void, Bitmap> {

        private NotificationCompat.Builder mBuilder;
        private Message mMessage;
        private WeakReference<Context> mContextHolder;
        private Intent mIntent;
        private boolean mCarouselNav;
        private Bitmap mIcon;
        private Bitmap mPicture;
        private Bitmap mWearableBackground;

        public NotificationImageHandler(NotificationCompat.Builder builder, Message message, Context context, Intent intent, boolean carouselNav) {
            this.mBuilder = builder;
            this.mMessage = message;
            this.mContextHolder = new WeakReference<>(context);
            this.mIntent = intent;
            this.mCarouselNav = carouselNav;
        }

        /**
         * Returns null for an empty URL, an IOException, or a stream that does not decode, and
         * each caller checks for null.
         */
        private Bitmap getImage (String urlString){
            Bitmap bm = null;
            if(!TextUtils.isEmpty(urlString)){
                try {
                    URL url = new URL(urlString);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream in = connection.getInputStream();
                    bm = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    LogEventsUtils.sendLogErrorMessage(TAG, e);
                }
            }
            return bm;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            /* Get icon */
            mIcon = getImage(mMessage.icon);
            /* Get picture */
            mPicture = getImage(mMessage.picture);

            /* Get wearable background */
            mWearableBackground = getImage(mMessage.data.get("wearBackground"));

            return null;
        }

        @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Bitmap result) {

            super.onPostExecute(result);

            if (mIcon != null){
                mBuilder.setLargeIcon(mIcon);
            }

            // A picture gives a BigPictureStyle with the text as summary; otherwise long text is
            // shown with BigTextStyle.
            if (mPicture != null){
                mBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle()
                                .bigPicture(mPicture)
                                .setSummaryText(mMessage.text)
                );
            } else {
                mBuilder.setStyle(
                        new NotificationCompat.BigTextStyle().bigText(mMessage.text)
                );
            }

            if (mWearableBackground != null){
                NotificationCompat.WearableExtender wearableExtender =
                        new NotificationCompat.WearableExtender()
                                .setBackground(mWearableBackground);
                mBuilder.extend(wearableExtender);
            }

            // Posting happens here, after the builder is complete, so the notification appears
            // only once all downloads have finished or failed.
            postNotification(mBuilder, mMessage, mContextHolder.get(), mIntent, mCarouselNav);
        }
    }


    /**
     * Decodes raw image bytes and sets them on the given image view in the RemoteViews.
     */
    private static void setBitmap(RemoteViews views, int resId, byte[] ba) {
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inPreferredConfig= Bitmap.Config.ALPHA_8;
        views.setImageViewBitmap(resId, BitmapFactory.decodeByteArray(ba, 0, ba.length));
    }
}
