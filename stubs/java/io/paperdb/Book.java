// Stand-in for Paper (io.paperdb.Book): one book of keys, each value a file written by Kryo.
package io.paperdb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Kryo writes the class names with the values, so read gives back the written types, including
 * the elements of maps and lists.
 */
public class Book {

    private final File mDir;

    Book(File dir) {
        mDir = dir;
    }

    public <T> Book write(String key, T value) {
        mDir.mkdirs();
        try (Output output = new Output(new FileOutputStream(file(key)))) {
            kryo().writeClassAndObject(output, value);
        } catch (IOException e) {
            throw new RuntimeException("Can't write key " + key, e);
        }
        return this;
    }

    /**
     * Null when the key is absent.
     */
    public <T> T read(String key) {
        return read(key, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T read(String key, T defaultValue) {
        File file = file(key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (Input input = new Input(new FileInputStream(file))) {
            return (T) kryo().readClassAndObject(input);
        } catch (IOException e) {
            throw new RuntimeException("Can't read key " + key, e);
        }
    }

    public void delete(String key) {
        file(key).delete();
    }

    private File file(String key) {
        return new File(mDir, key + ".pt");
    }

    private static Kryo kryo() {
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(false);
        kryo.setReferences(true);
        kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        return kryo;
    }
}
