/*
 * Converts UserData to and from a JSON object with the keys id, username, isRegistered and
 * isActive through Moshi. Writing emits all four keys in that fixed order, using one String
 * adapter and one boolean adapter. Reading accepts keys in any order, skips unknown ones, and
 * records each known value in a local that starts as null. After the object closes, any local
 * still null raises JsonDataException, so every key is required. An explicit JSON null fails at
 * once rather than being treated as missing.
 */
package xyz.meltavan.timer.data.datas;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.collections.SetsKt;

public final class UserDataJsonAdapter extends JsonAdapter {

    /**
     * The order of these names fixes the indices selectName returns (0 id, 1 username, 2
     * isRegistered, 3 isActive), which the switch in read relies on.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;

    public UserDataJsonAdapter(Moshi moshi) {
        JsonReader.Options of = JsonReader.Options.of("id", "username", "isRegistered", "isActive");
        this.options = of;
        // The same String adapter serves both id and username; the name passed here labels the
        // lookup only.
        JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        this.stringAdapter = adapter;
        // A single adapter for the primitive boolean type is shared by both flags.
        JsonAdapter adapter2 = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "isRegistered");
        this.booleanAdapter = adapter2;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        return read(reader);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        write(writer, (UserData) value);
    }

    public void write(JsonWriter writer, UserData value) throws IOException {
        // A null value throws here, so nullable UserData must go through a nullSafe() wrapper.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, value.getId());
        writer.name("username");
        this.stringAdapter.toJson(writer, value.getUsername());
        writer.name("isRegistered");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(value.isRegistered()));
        writer.name("isActive");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(value.isActive()));
        writer.endObject();
    }

    public UserData read(JsonReader reader) throws IOException {
        // Each local stays null until its key is read, which is how missing keys are detected
        // later; if a key repeats, the later value wins.
        String str = null;
        Boolean bool = null;
        Boolean bool2 = null;
        reader.beginObject();
        String str2 = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    // Both the name and its value are skipped so the reader stays aligned on the
                    // next key.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    str2 = this.stringAdapter.fromJson(reader);
                    if (str2 != null) {
                        break;
                    } else {
                        // An explicit "id": null fails here, with this message, instead of the
                        // later missing-property message.
                        throw new JsonDataException("Non-null value 'id' was null at " + reader.getPath());
                    }
                case 1:
                    str = this.stringAdapter.fromJson(reader);
                    if (str != null) {
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'username' was null at " + reader.getPath());
                    }
                case 2:
                    Boolean registered = this.booleanAdapter.fromJson(reader);
                    if (registered != null) {
                        bool = Boolean.valueOf(registered.booleanValue());
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'isRegistered' was null at " + reader.getPath());
                    }
                case 3:
                    Boolean active = this.booleanAdapter.fromJson(reader);
                    if (active != null) {
                        bool2 = Boolean.valueOf(active.booleanValue());
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'isActive' was null at " + reader.getPath());
                    }
                default:
                    break;
            }
        }
        reader.endObject();
        // The checks run in the order id, username, isRegistered, isActive, so only the first
        // absent key is reported; for {"username":"a"} the error names id.
        if (str2 == null) {
            throw new JsonDataException("Required property 'id' missing at " + reader.getPath());
        } else if (str == null) {
            throw new JsonDataException("Required property 'username' missing at " + reader.getPath());
        } else if (bool == null) {
            throw new JsonDataException("Required property 'isRegistered' missing at " + reader.getPath());
        } else {
            if (bool2 == null) {
                throw new JsonDataException("Required property 'isActive' missing at " + reader.getPath());
            } else {
                return new UserData(str2, str, bool, bool2);
            }
        }
    }

    @Override
    public String toString() {
        // A fixed label that does not reflect the contents of any value.
        return "GeneratedJsonAdapter(UserData)";
    }

}
