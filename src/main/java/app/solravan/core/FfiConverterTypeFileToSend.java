/*
 * Converts a file to send, either an open descriptor or a path, to and from a byte buffer. Each
 * value begins with an int tag, 1 for Fd and 2 for Path. After the tag come a name, then the
 * descriptor int or the path string, then an optional folder string. read, write and
 * allocationSize_I7RO_PI keep the same tag numbers and field order.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

/**
 * @suppress
 */
public final class FfiConverterTypeFileToSend implements FfiConverterRustBuffer<@NotNull FileToSend> {
    public static final int $stable = 0;
    public static final FfiConverterTypeFileToSend INSTANCE = new FfiConverterTypeFileToSend();

    private FfiConverterTypeFileToSend() {}

    @Override
    public FileToSend read(@NotNull ByteBuffer buf) {
        // The tag decides the type of the second field, an int for Fd and a string for Path, so a
        // wrong tag would misread every following byte. Unknown tags throw instead.
        return switch (buf.getInt()) {
            case 1 -> new FileToSend.Fd(FfiConverterString.INSTANCE.read(buf),
                    FfiConverterInt.INSTANCE.read(buf),
                    FfiConverterOptionalString.INSTANCE.read(buf)
            );
            case 2 -> new FileToSend.Path(FfiConverterString.INSTANCE.read(buf),
                    FfiConverterString.INSTANCE.read(buf),
                    FfiConverterOptionalString.INSTANCE.read(buf)
            );
            default -> throw (new RuntimeException("invalid enum value, something is very wrong!!"));
        };
    }

    @Override
    public long allocationSize_I7RO_PI(@NotNull FileToSend value) {
        if (value instanceof FileToSend.Fd v) {
            // Four bytes for the tag plus the name, descriptor and folder sizes, matching what the
            // Fd branch of write emits.
            return ((4)
                        + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(v.getName())
                        + FfiConverterInt.INSTANCE.allocationSize_I7RO_PI_2(v.getFd())
                        + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(v.getFolder()));
        }
        if (value instanceof FileToSend.Path v) {
            return ((4)
                        + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(v.getName())
                        + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(v.getPath())
                        + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(v.getFolder()));
        }
        // Reached only for a value that is neither Fd nor Path.
        throw new IllegalStateException();
    }

    @Override
    public void write(@NotNull FileToSend value, @NotNull ByteBuffer buf) {
        if (value instanceof FileToSend.Fd value_) {
                buf.putInt(1);
                FfiConverterString.INSTANCE.write(value_.getName(), buf);
                FfiConverterInt.INSTANCE.write(value_.getFd(), buf);
                FfiConverterOptionalString.INSTANCE.write(value_.getFolder(), buf);
        }
        else if (value instanceof FileToSend.Path value_) {
                buf.putInt(2);
                FfiConverterString.INSTANCE.write(value_.getName(), buf);
                FfiConverterString.INSTANCE.write(value_.getPath(), buf);
                FfiConverterOptionalString.INSTANCE.write(value_.getFolder(), buf);
        }
    }

    ;
}
