/*
 * Tests JsonEncoderBuilder, which produces a Firebase DataEncoder that writes JSON from registered
 * ObjectEncoders and ValueEncoders. One test encodes an object with nested and null fields; the
 * other shows that re-registering a type replaces its encoder and that an unregistered type fails.
 */
package com.melmevik.centralsupercenter;

import app.json.JsonEncoderBuilder;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class JsonEncoderBuilderTest {

    /**
     * The fields cover a string, a boxed Boolean, a Date and a list of integers, and each must
     * take its own JSON form.
     */
    static class Order {
        String name = "Milk";
        Boolean paid = true;
        Date placed = new Date(1234567890123L);
        List<Integer> qty = Arrays.asList(1, 2);
    }

    @Test
    public void encodesAnObjectGraph() throws Exception {
        DataEncoder encoder = new JsonEncoderBuilder()
                .registerEncoder(Order.class, (ObjectEncoder<Order>) (o, ctx) -> {
                    ctx.add("name", o.name).add("paid", o.paid).add("placed", o.placed);
                    // nested("cart") opens a child object. Its fields land between placed and
                    // note, in the order of the calls.
                    ctx.nested("cart").add("qty", o.qty).add("total", 7);
                    // A null value is written as JSON null, not dropped.
                    ctx.add("note", null);
                }).createEncoder();

        // The Date is written as an ISO-8601 UTC string with milliseconds, not as a number.
        assertEquals("{\"name\":\"Milk\",\"paid\":true,\"placed\":\"2009-02-13T23:31:30.123Z\","
                + "\"cart\":{\"qty\":[1,2],\"total\":7},\"note\":null}", encoder.encode(new Order()));
    }

    @Test
    public void lastRegistrationWinsAndUnknownTypesReachTheFallback() throws Exception {
        JsonEncoderBuilder builder = new JsonEncoderBuilder()
                .registerEncoder(Date.class, (ObjectEncoder<Date>) (d, ctx) -> ctx.add("t", d.getTime()));
        List<Date> dates = Arrays.asList(new Date(5));
        assertEquals("[{\"t\":5}]", builder.createEncoder().encode(dates));
        // Re-registering Date on the same builder replaces the ObjectEncoder. With a ValueEncoder,
        // each date encodes as a bare number instead of an object.
        builder.registerEncoder(Date.class, (ValueEncoder<Date>) (d, ctx) -> ctx.add(d.getTime()));
        assertEquals("[5]", builder.createEncoder().encode(dates));

        try {
            // Nothing is registered for Order here, so encoding must throw EncodingException with
            // a message ending in the class name.
            builder.createEncoder().encode(new Order());
            fail();
        } catch (EncodingException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("JsonEncoderBuilderTest.Order"));
        }
    }
}
