/*
 * Builds a configurable JSON DataEncoder. It keeps per-class registries of object encoders and
 * value encoders, seeded with String, Boolean and Date, plus a fallback for classes that have
 * neither. Configurators and callers register encoders on the builder. createEncoder then returns
 * an encoder whose every call builds a fresh JsonValueObjectEncoderContext over those registries,
 * adds the root object and closes the context.
 */
package app.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class JsonEncoderBuilder implements com.google.firebase.encoders.config.EncoderConfig<JsonEncoderBuilder> {

  /**
   * Default fallback: it throws EncodingException with the canonical name of the unencodable type.
   */
  private static final ObjectEncoder<Object> unknownTypeEncoder =
      JsonEncoderBuilder::throwNoEncoderFound;

  /**
   * String and Boolean values are handed to the context unchanged.
   */
  private static final ValueEncoder<String> stringEncoder = JsonEncoderBuilder::encodeString;

  private static final ValueEncoder<Boolean> booleanEncoder = JsonEncoderBuilder::encodeBoolean;

  private static final DateEncoder dateEncoder = new DateEncoder();

  /**
   * A class sits in at most one of these two maps, since each registerEncoder overload removes it
   * from the other map.
   */
  private final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
  private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();

  private ObjectEncoder<Object> fallbackEncoder = unknownTypeEncoder;
  private boolean indentOutput = false;

  /**
   * The defaults go through registerEncoder, so a later registration for String, Boolean or Date
   * replaces them.
   */
  public JsonEncoderBuilder() {
    registerEncoder(String.class, stringEncoder);
    registerEncoder(Boolean.class, booleanEncoder);
    registerEncoder(Date.class, dateEncoder);
  }

  private static void throwNoEncoderFound(Object object, com.google.firebase.encoders.ObjectEncoderContext context)
      throws EncodingException {
    throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
  }

  private static void encodeString(String string, ValueEncoderContext context) throws IOException, EncodingException {
    context.add(string);
  }

  private static void encodeBoolean(Boolean bool, ValueEncoderContext context) throws IOException, EncodingException {
    context.add(bool);
  }

  public DataEncoder createEncoder() {
    return new DataEncoder() {
      @Override
      public String encode(Object o) throws EncodingException {
        // Output is collected in memory and returned as text; an IOException is swallowed, so
        // whatever was written before it is returned.
        StringWriter stringWriter = new StringWriter();
        try {
          encode(o, stringWriter);
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
      }

      @Override
      public void encode(Object o, Writer writer) throws IOException, EncodingException {
        // The anonymous encoder reads fallbackEncoder and indentOutput on each call, so builder
        // changes made after createEncoder still affect later encodes.
        JsonValueObjectEncoderContext jsonEncodingContext =
            new JsonValueObjectEncoderContext(
                writer, objectEncoders, valueEncoders, fallbackEncoder, indentOutput);
        jsonEncodingContext.add(o, false);
        jsonEncodingContext.close();
      }
    };
  }

  public JsonEncoderBuilder configure(com.google.firebase.encoders.config.Configurator registrar) {
    // The registrar receives this builder and can call registerEncoder on it; returning this
    // allows chaining.
    registrar.configure(this);
    return this;
  }

  /**
   * Sets the indentation flag handed to each encoding context. Defaults to false.
   *
   * @param indentOutput the flag value
   * @return a reference to this {@link JsonEncoderBuilder}
   */
  public JsonEncoderBuilder setIndentOutput(boolean indentOutput) {
    this.indentOutput = indentOutput;
    return this;
  }

  @Override
  public <T> JsonEncoderBuilder registerEncoder(Class<T> clazz, ObjectEncoder<? super T> objectEncoder) {
      // Registering a class with an object encoder drops any value encoder for it, so the last
      // registration of either kind wins.
      objectEncoders.put(clazz, objectEncoder);
      valueEncoders.remove(clazz);
    return this;
  }

  public <T> JsonEncoderBuilder registerEncoder(Class<T> clazz, ValueEncoder<? super T> valueEncoder) {
      valueEncoders.put(clazz, valueEncoder);
      objectEncoders.remove(clazz);
    return this;
  }

  private static final class DateEncoder implements ValueEncoder<Date> {
    private static final DateFormat dateFormat;

    static {
      // The pattern pins UTC with a literal Z and millisecond precision, so the text does not
      // depend on the device time zone, and the fixed locale keeps it independent of the device
      // locale.
      dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(Date date, ValueEncoderContext context) throws IOException, EncodingException {
      context.add(dateFormat.format(date));
    }
  }
}
