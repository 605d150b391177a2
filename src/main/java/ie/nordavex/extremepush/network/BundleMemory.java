package ie.nordavex.extremepush.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import ie.nordavex.extremepush.api.model.ImpressionItem;
import ie.nordavex.extremepush.api.model.TagItem;
import ie.nordavex.extremepush.util.LogEventsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * One file backs every item type stored by an instance, while the queues and locks are static and
 * shared by all instances.
 */
@SuppressWarnings("squid:S00112")
public class BundleMemory<T> {
    /**
     * The log tag identifying this class
     */
    private static final String TAG = BundleMemory.class.getSimpleName();

    /**
     * A queue type structure, used to store tags in order of submission
     */
    public static ArrayDeque<StrategyDelegate<TagItem>> mTagQueue = new ArrayDeque<>();

    /**
     * A queue type structure, used to store impressions in order of submission
     */
    public static ArrayDeque<StrategyDelegate<ImpressionItem>> iImpressionsQueue = new ArrayDeque<>();


    /**
     * Boolean used to block the tag queue while it is processing
     */
    public static boolean tLock = false;
    /**
     * Boolean used to block the imporession queue while it is processing
     */
    public static boolean iLock = false;

    private String iTemp;

    private String tTemp;

    /**
     * The name of the tag log file
     */
    private final String TAGS_FILE = "tags_log.txt";

    /**
     * The name of the impressions log file
     */
    private final String IMPRESSIONS_FILE = "imps_log.txt";

    /**
     * The maximum number of items kept in the file
     */
    private int capacity;

    /**
     * The file object created to be used as the tag store
     */
    private File file;

    /**
     * Constructor of the class, initializes the log file for tags and impressions
     *
     * @param output   File used as the cache for the impressions and tags
     * @param capacity Maximum amount of tags to be stored locally
     */
    public BundleMemory(File output, int capacity) {
        // With capacity 0 or less, every save trims the list to empty and writes "[]".
        this.capacity = capacity;
        this.file = output;
        // If creation fails, later reads log the error and yield "", which getSavedItems treats as
        // no items.
        if (!output.exists()) {
            try {
                output.createNewFile();
            } catch (IOException e) {
                LogEventsUtils.sendLogErrorMessage(TAG, e);
            }
        }
    }

    /**
     * A method used to read the content of a FileReader into a String
     *
     * @param fis FileReader to be converted to String
     * @return The FileReader converted to an String
     * @throws IOException If reading fails
     */
    private static String convertStreamToString(FileReader fis) throws IOException {
        BufferedReader reader = new BufferedReader(fis);
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // readLine strips line breaks, so lines are joined with no separator; Gson writes
            // single-line JSON.
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * A method to add a new Tag to the local cache
     *
     * @param tag The tag item to be stored
     */
    public void saveItem(T tag) {
        List<T> savedTags = getSavedItems();
        // Insert the new tag and drop the oldest ones beyond capacity
        savedTags.add(tag);
        // Drops oldest first: capacity 3, saved [a,b,c], adding d leaves [b,c,d].
        while (savedTags.size() > capacity) {
            savedTags.remove(0);
        }
        Gson gson = new Gson();
        writeToFile(gson.toJson(savedTags));
    }

    /**
     * A method to add a new list of Tags to the local cache
     *
     * @param tags List of tag items to be stored
     */
    public void saveItems(List<T> tags) {
        List<T> savedTags = getSavedItems();
        // The caller's list is changed in place and must be mutable; incoming items come first, so
        // trimming from index 0 removes them before saved ones.
        tags.addAll(savedTags);
        while (tags.size() > capacity) {
            tags.remove(0);
        }
        Gson gson = new Gson();
        writeToFile(gson.toJson(tags));
    }

    /**
     * Method used to store the String to the local file
     *
     * @param data The String to be saved to the local file
     */
    private void writeToFile(String data) {
        OutputStreamWriter outputStreamWriter;
        try {
            // FileOutputStream truncates the file, so each write replaces the whole store.
            outputStreamWriter = new OutputStreamWriter(new FileOutputStream(this.file));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException exception) {
            LogEventsUtils.sendLogErrorMessage(TAG, exception);
        }
    }

    /**
     * This method is used to return a list of TagItems from the local cache
     *
     * @return The list of tags stored in the local cache
     */
    public List<T> getSavedItems() {
        String json = getStringFromFile();
        Gson gson = new Gson();
        List<T> items;
        try {
            // With the raw ArrayList class, Gson builds its default element types (maps for
            // objects, Double for numbers), not instances of T.
            items = gson.fromJson(json, ArrayList.class);
        } catch (JsonSyntaxException e) {
            LogEventsUtils.sendLogTextMessage(TAG, "Tag store corrupted, clearing cached tags");
            // Overwrites the unreadable contents so the next read starts from an empty store.
            clear();
            items = null;
        }

        // Gson returns null for empty input, so an empty or cleared file becomes an empty list.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Method used to return the file as a String
     *
     * @return String of the content of the file
     */
    private String getStringFromFile() {
        FileReader fr = null;
        String json;

        try {
            fr = new FileReader(this.file);
            json = convertStreamToString(fr);
        } catch (Exception e) {
            LogEventsUtils.sendLogErrorMessage(TAG, e);
            // A read failure counts as an empty store rather than an error.
            return "";
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                LogEventsUtils.sendLogErrorMessage(TAG, e);
            }
        }
        return json;
    }

    /**
     * This method is used to clear the local cache of stored tags
     */
    public void clear() {
        // Overwrite the file with an empty string, this will remove all stored items.
        writeToFile("");
    }

    /**
     * This method is triggered by a new tag being created and requiring addition to the tag queue
     *
     * @param element The delegate class responsible for creating the request
     */
    public void addToTagQueue(StrategyDelegate<TagItem> element) {

        // If the queue is not being processed, process the tag immediately
        if (!tLock) {
            // The store is read and then cleared before sending, so these items leave the file
            // whether or not sending succeeds.
            tTemp = getStringFromFile();
            clear();
            //tTemp contains all the tags that have been added previously offline
            if (!tTemp.equals("") && tTemp != null) {
                // Only the parse-failure path below resets the lock; while it is set, later calls
                // do nothing.
                tLock = true;
                List<TagItem> items;
                Gson gson = new Gson();
                try {
                    items = gson.fromJson(tTemp, ArrayList.class);
                } catch (JsonSyntaxException e) {
                    LogEventsUtils.sendLogTextMessage(TAG, "Tag store corrupted, clearing cached tags");
                    // The cleared contents are dropped here, not restored.
                    tLock = false;
                    return;
                }
                element.sendElements(items);
            }
        }
    }

    public void addToimpressionQueue(StrategyDelegate<ImpressionItem> element) {
        // If the queue is not being processed, process the impressions immediately
        if (!iLock) {
            // Reads the same file as the tag queue, so whatever items are stored go out through
            // this delegate.
            iTemp = getStringFromFile();
            clear();
            if (!iTemp.equals("") && iTemp != null) {
                iLock = true;
                List<ImpressionItem> items;
                Gson gson = new Gson();
                try {
                    items = gson.fromJson(iTemp, ArrayList.class);
                } catch (JsonSyntaxException e) {
                    LogEventsUtils.sendLogTextMessage(TAG, "Tag store corrupted, clearing cached tags");
                    iLock = false;
                    return;
                }
                element.sendElements(items);
            }
        }
    }
}
