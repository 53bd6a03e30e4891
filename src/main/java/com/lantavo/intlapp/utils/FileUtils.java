package com.lantavo.intlapp.utils;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

import logging.Logger;

/**
 * 提供文件常用工具类。
 */
public final class FileUtils {
    /**
     * Chunk size for readStreamToBytes and writeStream. copyAssetToFile uses its own 1024-byte
     * buffer.
     */
    private static int BUFFER_SIZE = 8192;

    /**
     * 将assets文件夹下的文件拷贝到指定目录下。
     *
     * @param context     context
     * @param targetPath  拷贝到的目标文件夹
     * @param sourceAsset 需要被拷贝的源文件
     */
    public static void copyAssetToFile(Context context, final String targetPath, final String sourceAsset) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // sourceAsset is both the asset path and the file name under targetPath. A name with
            // subfolders needs those folders to exist already, or opening the stream fails.
            File targetFile = new File(targetPath, sourceAsset);
            // The copy is skipped when the target exists with content, so a changed asset never
            // replaces an earlier non-empty copy.
            boolean run = !targetFile.exists() || targetFile.length() == 0;
            if (run) {
                is = context.getAssets().open(sourceAsset);
                fos = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
            // This is logged also when the copy was skipped.
            Logger.debug("copy file: " + sourceAsset + " to target path: " + targetPath + " success");
        } catch (Exception ex) {
            ex.printStackTrace();
            if (fos != null) {
                new File(targetPath, sourceAsset).delete();
            }
        } finally {
            CloseUtils.closeQuietly(is, fos);
        }
    }

    /**
     * copyAssetToFile catches its own errors, so one failing asset does not stop the rest.
     */
    public static void copyAssets(Context context, final String targetPath, final List<String> sourceAssetList) {
        try {
            if (!CollectionUtils2.isEmptyCollection(sourceAssetList)) {
                for (String asset : sourceAssetList) {
                    copyAssetToFile(context, targetPath, asset);
                }
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }


    /**
     * ensure directory exists.
     *
     * @param directory directory to check
     * @return {@code true} directory exists
     */
    public static boolean ensureDirectory(File directory) {
        if (directory == null) {
            return false;
        }

        // if exists, just check is a directory
        return directory.exists() ? directory.isDirectory() : directory.mkdirs();
    }

    /**
     * create file (not directory).
     *
     * @param file file to check
     * @return {@code true} file is created
     */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }

        // An existing file gives true and is left untouched. An existing directory gives false.
        if (file.exists()) {
            return file.isFile();
        }

        // parent directory not ensured
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }

        try {
            // Returns false if the file appeared between the exists check and here.
            return file.createNewFile();
        } catch (IOException e) {
            Logger.error(e.getMessage());
            return false;
        }
    }

    /**
     * delete file (not directory).
     *
     * @param file file to delete
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        // File.delete also removes an empty directory.
        if (file.exists() && file.delete()) {
            Logger.debug("delete file success: " + file);
        }
    }

    /**
     * get file by path.
     *
     * @param filePath file path
     * @return file by path
     */
    public static File stringToFile(String filePath) {
        // A whitespace-only path maps to null, like null itself.
        return isBlank(filePath) ? null : new File(filePath);
    }

    /**
     * 读取Assets文件夹下的文件。
     *
     * @param context   context
     * @param assetName asset文件名称，注意文件名称需要包含文件格式
     * @return 文件内容
     */
    public static String readAssetAsString(Context context, String assetName) {
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            // Uses the platform default charset. readLine drops line breaks, so lines are joined
            // with no separator: "a\nb" gives "ab".
            isr = new InputStreamReader(context.getAssets().open(assetName));
            br = new BufferedReader(isr);
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
            // null means the asset could not be opened or read.
            return null;
        } finally {
            CloseUtils.closeQuietly(isr, br);
        }
    }

    /**
     * read stream to byte array.
     * <p>
     * input stream will be closed after read completed
     *
     * @param is input stream
     * @return byte array
     */
    private static byte[] readStreamToBytes(InputStream is) {
        // The stream is closed on every path, including failure, so the caller must not reuse it.
        if (is == null) {
            return null;
        }

        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytes;
            while ((bytes = is.read(buffer, 0, BUFFER_SIZE)) != -1) {
                os.write(buffer, 0, bytes);
            }
            return os.toByteArray();
        } catch (IOException e) {
            Logger.error(e.getMessage());
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException ex) {
                Logger.error(ex.getMessage());
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger.error(e.getMessage());
                }
            }
        }
    }

    /**
     * file is exists or not.
     *
     * @param file file to check
     * @return {@code true} file is exists
     */
    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Return whether string is null or whitespace.
     *
     * @param str string
     * @return whether string is null or whitespace
     */
    private static boolean isBlank(final String str) {
        if (str == null) {
            return true;
        }
        // Uses Character.isWhitespace, so both the empty string and "\t\n" count as blank.
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * read file bytes.
     *
     * @param file file to read
     * @return byte array
     */
    public static byte[] readFileBytes(File file) {
        // A directory passes this check, but opening it throws FileNotFoundException, so it also
        // returns null.
        if (!fileExists(file)) {
            return null;
        }
        try {
            return readStreamToBytes(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            Logger.error(e.getMessage());
            return null;
        }
    }

    /**
     * read file to string.
     *
     * @param file file to read
     * @return text in {@code file}
     */
    public static String readFileToString(File file) {
        return readFileToStringWithCharset(file, null);
    }

    /**
     * read file to string with charset.
     *
     * @param file    file to read
     * @param charset charset name
     * @return text in {@code file}
     */
    public static String readFileToStringWithCharset(File file, String charset) {
        byte[] fileBytes = readFileBytes(file);
        if (fileBytes == null) {
            return null;
        } else if (isBlank(charset)) {
            return new String(fileBytes);
        } else {
            try {
                // An unknown charset name returns an empty string, while a missing file returns
                // null.
                return new String(fileBytes, charset);
            } catch (UnsupportedEncodingException e) {
                Logger.error(e.getMessage());
                return "";
            }
        }
    }

    /**
     * read file content from path.
     *
     * @param path file path
     * @return text in {@code path}
     */
    public static String readTextFromPath(String path) {
        return readFileToStringWithCharset(stringToFile(path), null);
    }

    /**
     * read file content from path with charset.
     *
     * @param path    file path
     * @param charset charset name
     * @return text in {@code path}
     */
    public static String readTextFromPathWithCharset(String path, String charset) {
        return readFileToStringWithCharset(stringToFile(path), charset);
    }

    /**
     * write bytes to file.
     *
     * @param file  file to write
     * @param bytes bytes
     * @param flush {@code true} force to disk after writing
     * @return {@code true} write completed
     */
    public static boolean writeBytes(File file, byte[] bytes, boolean flush) {
        // Always overwrites, since append is false.
        return writeBytesWithOptions(file, bytes, false, flush);
    }

    /**
     * write bytes to file with options.
     *
     * @param file   file to write
     * @param bytes  bytes
     * @param append {@code true} append to exists file
     * @param force  {@code true} force to disk after writing
     * @return {@code true} write completed
     */
    public static boolean writeBytesWithOptions(File file, byte[] bytes, boolean append, boolean force) {
        if (bytes == null) {
            return false;
        }
        FileChannel fileChannel = null;
        // This creates the file but not missing parent directories. Unlike writeStream, it does
        // not call createFile first.
        try (FileOutputStream fos = new FileOutputStream(file, append)) {
            fileChannel = fos.getChannel();
            // append to end when append is true
            fileChannel.position(fileChannel.size());
            fileChannel.write(ByteBuffer.wrap(bytes));
            // force(true) also syncs metadata such as the file length, not only the content.
            if (force) {
                // force to disk
                fileChannel.force(true);
            }
            return true;
        } catch (IOException e) {
            Logger.error(e.getMessage());
            return false;
        } finally {
            // The try-with-resources already closes fos and its channel. Closing the channel again
            // has no further effect.
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                    Logger.error(e.getMessage());
                }
            }
        }
    }

    /**
     * write stream to file.
     *
     * @param file   file to write
     * @param stream input stream
     * @param append {@code true} append to exists file
     * @return {@code true} write completed
     */
    public static boolean writeStream(File file, InputStream stream, boolean append) {
        // createFile runs first, so a null stream still leaves a new empty file behind. It also
        // creates missing parent directories.
        if (!createFile(file) || stream == null) {
            return false;
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = stream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            Logger.error(e.getMessage());
            return false;
        } finally {
            try {
                // The caller's stream is closed on every path, even on failure.
                stream.close();
            } catch (IOException e) {
                Logger.error(e.getMessage());
            }
            if (os != null) {
                try {
                    // Buffered bytes were already flushed before returning true. A failure
                    // here is logged and does not change the returned result.
                    os.close();
                } catch (IOException e) {
                    Logger.error(e.getMessage());
                }
            }
        }
    }
}
