/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: the home page method evredex.ask.index (see BackendServer). Its banners and hot
 * keywords live in home-data.json beside this file; its news are the newest articles.
 */
package com.evredex.drugshop.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMethods implements MethodGroup {

    static final String DATA_FILE = "stubs/com/evredex/drugshop/stub/server/home-data.json";

    public void register(final BackendServer server) {
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
            server.table("home_banners").addAll(seed.getJSONArray("home_banners"));
            server.table("hot_keywords").addAll(seed.getJSONArray("hot_keywords"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // The home page: banners {img_url, type, url}, the two newest articles, the hot keywords.
        server.register("evredex.ask.index", (params, files) -> {
            List<JSONObject> articles = server.table("articles").toJavaList(JSONObject.class);
            articles.sort((a, b) -> String.valueOf(b.getString("pubdate")).compareTo(String.valueOf(a.getString("pubdate"))));
            List<Map<String, Object>> news = new ArrayList<Map<String, Object>>();
            for (JSONObject article : articles.subList(0, Math.min(2, articles.size()))) {
                Map<String, Object> row = new HashMap<String, Object>();
                for (String key : new String[] { "id", "title", "description", "litpic" })
                    row.put(key, article.getString(key));
                news.add(row);
            }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("images", server.table("home_banners"));
            data.put("news", news);
            data.put("keyword", server.table("hot_keywords"));
            return data;
        });
    }
}
