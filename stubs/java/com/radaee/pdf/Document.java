/*
 * Stand-in for the Radaee PDF SDK's Document, which can't be had here: it reads a PDF file's page
 * objects for the page count and each page's MediaBox size; it does not parse page contents.
 */
package com.radaee.pdf;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Document {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    private final List<float[]> sizes = new ArrayList<float[]>();

    /**
     * 0 when the file is a PDF with pages, -1 when it can't be read, -3 when it is no PDF.
     */
    public int open(String path, String password) {
        String text;
        try {
            text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            return -1;
        }
        if (!text.startsWith("%PDF-")) return -3;
        Matcher inherited = BOX.matcher(text);
        float[] fallback = inherited.find() ? box(inherited) : new float[] { 612, 792 };
        for (String object : text.split("endobj")) {
            if (!PAGE.matcher(object).find()) continue;
            Matcher box = BOX.matcher(object);
            sizes.add(box.find() ? box(box) : fallback);
        }
        return sizes.isEmpty() ? -3 : 0;
    }

    private static float[] box(Matcher m) {
        return new float[] { Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1)),
                Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2)) };
    }

    public void close() {
        sizes.clear();
    }

    public int getPageCount() {
        return sizes.size();
    }

    public float getPageWidth(int pageNo) {
        return sizes.get(pageNo)[0];
    }

    public float getPageHeight(int pageNo) {
        return sizes.get(pageNo)[1];
    }

    public Page getPage(int pageNo) {
        return new Page(this, pageNo);
    }
}
