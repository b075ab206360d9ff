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

import n6.a_2;
import n6.d_2;
import n6.f_2;
import n6.g_2;

public final class JsonEncoderBuilder implements o6.b_2<JsonEncoderBuilder> {

  /**
   * Default fallback: it throws n6.b_2 with the canonical name of the unencodable type.
   */
  private static final d_2<Object> unknownTypeEncoder =
      JsonEncoderBuilder::throwNoEncoderFound;

  private static final f_2<String> stringEncoder = JsonEncoderBuilder::encodeString;

  private static final f_2<Boolean> booleanEncoder = JsonEncoderBuilder::encodeBoolean;

  private static final DateEncoder dateEncoder = new DateEncoder();

  private final Map<Class<?>, d_2<?>> objectEncoders = new HashMap<>();
  private final Map<Class<?>, f_2<?>> valueEncoders = new HashMap<>();

  private d_2<Object> fallbackEncoder = unknownTypeEncoder;
  private boolean indentOutput = false;

  /**
   * String, Boolean and Date start with value encoders. Registering an object encoder for one of
   * them replaces it.
   */
  public JsonEncoderBuilder() {
    registerValueEncoder(String.class, stringEncoder);
    registerValueEncoder(Boolean.class, booleanEncoder);
    registerValueEncoder(Date.class, dateEncoder);
  }

  private static void throwNoEncoderFound(Object object, n6.e_2 context)
      throws IOException {
    throw new n6.b_2("Couldn't find encoder for type " + object.getClass().getCanonicalName());
  }

  private static void encodeString(String string, g_2 context) throws IOException {
    context.d(string);
  }

  private static void encodeBoolean(Boolean bool, g_2 context) throws IOException {
    context.e(bool);
  }

  public a_2 createEncoder() {
    // The returned encoder reads fallbackEncoder and indentOutput from the builder on every call,
    // so later setter calls affect it too.
    return new a_2() {
      @Override
      public String a(Object o) {
        StringWriter stringWriter = new StringWriter();
        try {
          // An IOException is dropped, and whatever text was written before it is still returned.
          b(o, stringWriter);
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
      }

      @Override
      public void b(Object o, Writer writer) throws IOException {
        p6.e_2 jsonEncodingContext =
            new p6.e_2(
                writer, objectEncoders, valueEncoders, fallbackEncoder, indentOutput);
        jsonEncodingContext.i(o, false);
        jsonEncodingContext.r();
      }
    };
  }

  public JsonEncoderBuilder configure(o6.a_2 registrar) {
    registrar.a(this);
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
  public <T> JsonEncoderBuilder a(Class<T> clazz, d_2<? super T> objectEncoder) {
      // Removing the class from the other map keeps at most one encoder kind per class. The last
      // registration wins.
      objectEncoders.put(clazz, objectEncoder);
      valueEncoders.remove(clazz);
    return this;
  }

  public <T> JsonEncoderBuilder registerValueEncoder(Class<T> clazz, f_2<? super T> valueEncoder) {
      valueEncoders.put(clazz, valueEncoder);
      objectEncoders.remove(clazz);
    return this;
  }

  private static final class DateEncoder implements f_2<Date> {
    private static final DateFormat dateFormat;

    static {
      // Fixed-width UTC timestamp with milliseconds and a literal Z suffix, independent of the
      // device locale and time zone.
      dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void a(Date date, g_2 context) throws IOException {
      context.d(dateFormat.format(date));
    }
  }
}
