/*
 * Gson asks the factory once for each type it meets, and only String gets StringAdapter. Reading
 * turns JSON null into "" and a JSON boolean into its text, while writing passes values through
 * unchanged.
 */
package hzy.app.networklibrary.base

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Gson factory that reads a JSON null where a String is expected as "".
 */
class NullStringToEmptyAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null makes Gson use its other factories for every type that is not String.
        if (type.rawType != String::class.java) {
            return null
        }
        @Suppress("UNCHECKED_CAST")
        return StringAdapter() as TypeAdapter<T>
    }

    private class StringAdapter : TypeAdapter<String>() {
        override fun read(reader: JsonReader): String {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return ""
            }
            // A boolean where text is expected becomes "true" or "false"; nextString accepts only
            // string and number tokens.
            if (reader.peek() == JsonToken.BOOLEAN) {
                return reader.nextBoolean().toString()
            }
            return reader.nextString()
        }

        /**
         * A null String is written as JSON null, not "".
         */
        override fun write(writer: JsonWriter, value: String?) {
            writer.value(value)
        }
    }
}
