// Stand-in for firebase-encoders-json's own JsonValueObjectEncoderContext, which the builder
// used: that class is package-private in every served version, so app.json cannot reach it, and
// in 17.1.0 its constructor flag means "ignore nulls" where JsonEncoderBuilder passes indentation.
// It sits in the builder's package, writes through android.util.JsonWriter and indents when the flag is set.
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one value tree as JSON for {@link JsonEncoderBuilder}. Objects go to their registered
 * object encoder, values to their value encoder, and any type with neither to the fallback
 * encoder. Numbers, arrays, collections, maps with String keys and enums (by name) are written
 * directly.
 */
final class JsonValueObjectEncoderContext implements ObjectEncoderContext, ValueEncoderContext {

  /**
   * The context handed out by the last nested call. It is closed, and its object ended, as soon as
   * this context is written to again.
   */
  private JsonValueObjectEncoderContext childContext = null;
  private boolean active = true;
  private final JsonWriter jsonWriter;
  private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  private final ObjectEncoder<Object> fallbackEncoder;

  JsonValueObjectEncoderContext(
      Writer writer,
      Map<Class<?>, ObjectEncoder<?>> objectEncoders,
      Map<Class<?>, ValueEncoder<?>> valueEncoders,
      ObjectEncoder<Object> fallbackEncoder,
      boolean indentOutput) {
    this.jsonWriter = new JsonWriter(writer);
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
    if (indentOutput) {
      jsonWriter.setIndent("  ");
    }
  }

  private JsonValueObjectEncoderContext(JsonValueObjectEncoderContext parent) {
    this.jsonWriter = parent.jsonWriter;
    this.objectEncoders = parent.objectEncoders;
    this.valueEncoders = parent.valueEncoders;
    this.fallbackEncoder = parent.fallbackEncoder;
  }

  @Override
  public JsonValueObjectEncoderContext add(String name, Object o)
      throws IOException, EncodingException {
    maybeUnNest();
    jsonWriter.name(name);
    // A null field is always written as "name": null here. The library's context, when built with
    // its ignore-nulls flag, leaves such a field out entirely, writing neither name nor value.
    if (o == null) {
      jsonWriter.nullValue();
      return this;
    }
    return add(o, false);
  }

  @Override
  public JsonValueObjectEncoderContext add(String name, double value)
      throws IOException, EncodingException {
    maybeUnNest();
    jsonWriter.name(name);
    return add(value);
  }

  @Override
  public JsonValueObjectEncoderContext add(String name, int value)
      throws IOException, EncodingException {
    maybeUnNest();
    jsonWriter.name(name);
    return add(value);
  }

  @Override
  public JsonValueObjectEncoderContext add(String name, long value)
      throws IOException, EncodingException {
    maybeUnNest();
    jsonWriter.name(name);
    return add(value);
  }

  @Override
  public JsonValueObjectEncoderContext add(String name, boolean value)
      throws IOException, EncodingException {
    maybeUnNest();
    jsonWriter.name(name);
    return add(value);
  }

  @Override
  public ObjectEncoderContext nested(String name) throws IOException {
    maybeUnNest();
    childContext = new JsonValueObjectEncoderContext(this);
    jsonWriter.name(name);
    jsonWriter.beginObject();
    return childContext;
  }

  @Override
  public JsonValueObjectEncoderContext add(String value) throws IOException, EncodingException {
    maybeUnNest();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public JsonValueObjectEncoderContext add(double value) throws IOException, EncodingException {
    maybeUnNest();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public JsonValueObjectEncoderContext add(int value) throws IOException, EncodingException {
    maybeUnNest();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public JsonValueObjectEncoderContext add(long value) throws IOException, EncodingException {
    maybeUnNest();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public JsonValueObjectEncoderContext add(boolean value) throws IOException, EncodingException {
    maybeUnNest();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public JsonValueObjectEncoderContext add(byte[] bytes) throws IOException, EncodingException {
    maybeUnNest();
    if (bytes == null) {
      jsonWriter.nullValue();
    } else {
      jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
    }
    return this;
  }

  /**
   * Writes o as a JSON value. With isNested true an object encoder writes its fields into the
   * object that is already open instead of opening one of its own.
   */
  @SuppressWarnings("unchecked")
  JsonValueObjectEncoderContext add(Object o, boolean isNested)
      throws IOException, EncodingException {
    maybeUnNest();
    if (o == null) {
      jsonWriter.nullValue();
      return this;
    }
    if (o instanceof Number) {
      jsonWriter.value((Number) o);
      return this;
    }
    if (o instanceof byte[]) {
      return add((byte[]) o);
    }
    if (o.getClass().isArray()) {
      jsonWriter.beginArray();
      for (int i = 0; i < Array.getLength(o); i++) {
        add(Array.get(o, i), false);
      }
      jsonWriter.endArray();
      return this;
    }
    if (o instanceof Collection) {
      jsonWriter.beginArray();
      for (Object item : (Collection<Object>) o) {
        add(item, false);
      }
      jsonWriter.endArray();
      return this;
    }
    if (o instanceof Map) {
      jsonWriter.beginObject();
      for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) o).entrySet()) {
        Object key = entry.getKey();
        if (!(key instanceof String)) {
          throw new EncodingException(
              String.format(
                  "Only String keys are currently supported in maps, got %s of type %s instead.",
                  key, key == null ? null : key.getClass()));
        }
        add((String) key, entry.getValue());
      }
      jsonWriter.endObject();
      return this;
    }
    ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(o.getClass());
    if (objectEncoder != null) {
      return encodeObject(objectEncoder, o, isNested);
    }
    ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(o.getClass());
    if (valueEncoder != null) {
      valueEncoder.encode(o, this);
      return this;
    }
    if (o instanceof Enum) {
      return add(((Enum<?>) o).name());
    }
    return encodeObject(fallbackEncoder, o, isNested);
  }

  private JsonValueObjectEncoderContext encodeObject(
      ObjectEncoder<Object> encoder, Object o, boolean isNested)
      throws IOException, EncodingException {
    if (!isNested) {
      jsonWriter.beginObject();
    }
    encoder.encode(o, this);
    if (!isNested) {
      maybeUnNest();
      jsonWriter.endObject();
    }
    return this;
  }

  /** Ends any open nested object and flushes the text to the writer. */
  void close() throws IOException {
    maybeUnNest();
    jsonWriter.flush();
  }

  private void maybeUnNest() throws IOException {
    if (!active) {
      throw new IllegalStateException(
          "Parent context used since this context was created. Cannot use this context anymore.");
    }
    if (childContext != null) {
      childContext.maybeUnNest();
      childContext.active = false;
      childContext = null;
      jsonWriter.endObject();
    }
  }
}
