/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: checkout and orders (evredex.order.*, evredex.Order.*), the Alipay merchant fields
 * (evredex.member.alipay) and product reviews (evredex.comment.goodsComment); see BackendServer.
 * Orders are kept in the table "orders"; the seed orders, the checkout options and rules and the
 * merchant fields live in orders-data.json beside this file.
 */
package com.evredex.drugshop.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderMethods implements MethodGroup {

    static final String DATA_FILE = "stubs/com/evredex/drugshop/stub/server/orders-data.json";

    /** The order list's cate → the order status it lists. */
    private static final Map<String, String> CATE_STATUS = new HashMap<String, String>();
    /** Order status → its label. */
    private static final Map<String, String> STATUS_LABEL = new HashMap<String, String>();

    static {
        String[][] cates = { { "wait", "1" }, { "payment", "6" }, { "shipments", "2" }, { "comment", "3" },
                { "deal", "4" }, { "cancel", "5" } };
        for (String[] cate : cates)
            CATE_STATUS.put(cate[0], cate[1]);
        String[] labels = { "异常", "待付款", "已发货", "待评价", "已完成", "已取消", "待发货" };
        for (int i = 0; i < labels.length; i++)
            STATUS_LABEL.put(String.valueOf(i), labels[i]);
    }

    public void register(final BackendServer server) {
        JSONObject seed;
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8),
                    Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.table("orders").addAll(seed.getJSONArray("orders"));
        final JSONObject options = seed.getJSONObject("checkout");
        final JSONObject payment = options.getJSONObject("payment");
        final JSONObject alipay = seed.getJSONObject("alipay");

        // Checkout: the ticked cart rows with their new quantities, the totals and the order options.
        server.register("evredex.order.checkout", (params, files) -> {
            JSONObject quantities = params.get("cart_lists") == null ? null : JSON.parseObject(params.get("cart_lists"));
            if (quantities == null || quantities.isEmpty())
                throw new ApiError(400, "请选择要结算的商品");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Map.Entry<String, Object> entry : quantities.entrySet()) {
                JSONObject row = cartRow(server, entry.getKey(), params.get("user_id"));
                int number = Integer.parseInt(entry.getValue().toString());
                if (number < 1)
                    throw new ApiError(400, "商品数量不正确");
                row.put("goods_number", String.valueOf(number));
                rows.add(row);
            }
            Map<String, Object> data = totals(rows, options);
            data.put("status", "1");
            data.put("goods_lists", rows);
            data.put("payment", payment);
            data.put("best_time", options.getJSONObject("best_time"));
            data.put("invoice", options.getJSONObject("invoice"));
            return BackendServer.reply(data, "结算成功");
        });

        // Submit: an order of the given cart rows (which leave the cart), sent to the chosen address.
        server.register("evredex.order.submit", (params, files) -> {
            String addressId = params.get("address_id");
            if (addressId == null || addressId.isEmpty())
                throw new ApiError(400, "请选择收货地址");
            JSONObject address = find(server.table("addresses"), "address_id", addressId);
            if (address == null || !address.getString("user_id").equals(params.get("user_id")))
                throw new ApiError(404, "收货地址不存在");
            String payId = params.get("pay_id");
            if (payId == null || !payment.containsKey(payId))
                throw new ApiError(400, "请选择支付方式");
            String cartLists = params.get("cart_lists");
            if (cartLists == null || cartLists.isEmpty())
                throw new ApiError(400, "请选择要结算的商品");
            List<JSONObject> cartRows = new ArrayList<JSONObject>();
            for (String cartId : cartLists.split(","))
                cartRows.add(cartRow(server, cartId, params.get("user_id")));

            JSONArray goods = new JSONArray();
            for (JSONObject cartRow : cartRows) {
                JSONObject product = find(server.table("products"), "goods_id", cartRow.getString("goods_id"));
                JSONObject item = new JSONObject();
                for (String key : new String[] { "goods_id", "goods_name", "goods_thumb", "product_size", "shop_price",
                        "market_price", "goods_number" })
                    item.put(key, text(cartRow, key));
                item.put("vendor", product == null ? "" : text(product, "production"));
                goods.add(item);
            }
            Map<String, Object> sums = totals(cartRows, options);
            JSONArray orders = server.table("orders");
            int orderId = 1;
            for (Object row : orders)
                orderId = Math.max(orderId, Integer.parseInt(((JSONObject) row).getString("order_id")) + 1);
            Date now = new Date();
            JSONObject order = new JSONObject(true);
            order.put("order_id", String.valueOf(orderId));
            order.put("order_sn", new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%06d", orderId));
            order.put("user_id", params.get("user_id"));
            order.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            // Alipay orders wait for payment; cash on delivery goes straight to shipping.
            order.put("status", "5".equals(payId) ? "1" : "6");
            order.put("pay_id", payId);
            for (String key : new String[] { "best_time", "invoice_title", "invoice_content", "remark" })
                order.put(key, params.get(key) == null ? "" : params.get(key));
            order.put("address_id", addressId);
            order.put("consignee", text(address, "consignee"));
            order.put("mobile", text(address, "mobile"));
            order.put("address", text(address, "province_value") + text(address, "city_value")
                    + text(address, "district_value") + text(address, "address"));
            order.put("goods_amount", sums.get("amount_total"));
            order.put("discount", ((Map<?, ?>) sums.get("favourable")).get("money"));
            order.put("freight", sums.get("freight"));
            order.put("order_amount", sums.get("amount_final"));
            order.put("goods", goods);
            JSONObject shipping = new JSONObject();
            shipping.put("name", "");
            shipping.put("no", "");
            shipping.put("steps", new JSONArray());
            order.put("shipping", shipping);
            orders.add(order);
            server.table("cart").removeAll(cartRows);

            Map<String, Object> orderMsg = new HashMap<String, Object>();
            for (String key : new String[] { "order_id", "order_sn", "order_amount" })
                orderMsg.put(key, order.getString(key));
            orderMsg.put("time", order.getString("add_time"));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("status", "1");
            data.put("order_msg", orderMsg);
            data.put("relate", relate(server, goods));
            return BackendServer.reply(data, "订单提交成功");
        });

        // The merchant fields for the Alipay SDK (no real keys).
        server.register("evredex.member.alipay", (params, files) -> {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("status", "1");
            data.put("alipay", alipay);
            return BackendServer.reply(data, "正在打开支付宝");
        });

        // The member's orders in the status the cate stands for, newest first.
        server.register("evredex.Order.get_order_List", (params, files) -> {
            String status = CATE_STATUS.get(params.get("cate"));
            if (status == null)
                throw new ApiError(400, "未知的订单类型");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Object row : server.table("orders")) {
                JSONObject order = (JSONObject) row;
                if (!order.getString("user_id").equals(params.get("user_id")) || !order.getString("status").equals(status))
                    continue;
                JSONArray goods = order.getJSONArray("goods");
                Map<String, Object> item = new HashMap<String, Object>();
                for (String key : new String[] { "order_id", "order_sn", "order_amount", "add_time", "status" })
                    item.put(key, order.getString(key));
                item.put("goods_thumb", goods.isEmpty() ? "" : goods.getJSONObject(0).getString("goods_thumb"));
                item.put("goods_number", String.valueOf(count(goods)));
                list.add(0, item);
            }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("list", BackendServer.page(list, params));
            return data;
        });

        // One order: goods, totals, payment and status labels, consignee and shipping.
        server.register("evredex.Order.get_order_detail", (params, files) -> {
            JSONObject order = find(server.table("orders"), "order_sn", params.get("order_sn"));
            if (order == null)
                throw new ApiError(404, "订单不存在");
            String status = order.getString("status");
            boolean shipped = "2".equals(status) || "3".equals(status) || "4".equals(status);
            // Alipay orders are paid once past waiting (and not cancelled); cash on delivery once received.
            boolean paid = "5".equals(order.getString("pay_id")) ? !"1".equals(status) && !"5".equals(status)
                    : "3".equals(status) || "4".equals(status);
            Map<String, Object> info = new HashMap<String, Object>();
            for (String key : new String[] { "order_id", "order_sn", "consignee", "mobile", "address", "order_amount",
                    "goods_amount", "discount", "freight", "status", "add_time" })
                info.put(key, order.getString(key));
            info.put("goods_num", String.valueOf(count(order.getJSONArray("goods"))));
            info.put("pay_id", label(order.getString("pay_id"), payment.getString(order.getString("pay_id"))));
            info.put("order_status", label(status, STATUS_LABEL.get(status)));
            info.put("pay_status", label(paid ? "1" : "0", paid ? "已付款" : "未付款"));
            info.put("shipping_status", label(shipped ? "1" : "0", shipped ? "已发货" : "未发货"));
            info.put("shipping", order.getJSONObject("shipping"));
            info.put("suborder", order.getJSONArray("goods"));
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("info", info);
            return data;
        });

        // A review of one product of an order; the order is done once all its products are reviewed.
        server.register("evredex.comment.goodsComment", (params, files) -> {
            JSONObject order = find(server.table("orders"), "order_id", params.get("order_id"));
            String goodsId = params.get("goods_id");
            if (order == null || find(order.getJSONArray("goods"), "goods_id", goodsId) == null)
                throw new ApiError(404, "订单中没有该商品");
            String content = params.get("content") == null ? "" : params.get("content").trim();
            int rank = params.get("comment_rank") == null ? 0 : Integer.parseInt(params.get("comment_rank"));
            Map<String, Object> data = new HashMap<String, Object>();
            if (content.isEmpty() || rank < 1 || rank > 5) {
                data.put("status", "0");
                return BackendServer.reply(data, content.isEmpty() ? "评论内容不能为空" : "请为商品评分");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("goods_id", goodsId);
            comment.put("order_id", order.getString("order_id"));
            comment.put("user_id", params.get("user_id") == null ? "" : params.get("user_id"));
            comment.put("user_name", params.get("user_name") == null ? "" : params.get("user_name"));
            comment.put("content", content);
            comment.put("rank", String.valueOf(rank));
            comment.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // A user review, as the product's comment list (type 7, 用户点评) and its rating read them.
            comment.put("type", "7");
            JSONArray comments = server.table("comments");
            comments.add(comment);

            boolean allReviewed = true;
            for (Object item : order.getJSONArray("goods")) {
                boolean reviewed = false;
                for (Object row : comments) {
                    JSONObject c = (JSONObject) row;
                    reviewed |= order.getString("order_id").equals(c.getString("order_id"))
                            && ((JSONObject) item).getString("goods_id").equals(c.getString("goods_id"));
                }
                allReviewed &= reviewed;
            }
            if (allReviewed && "3".equals(order.getString("status")))
                order.put("status", "4");
            data.put("status", "1");
            return BackendServer.reply(data, "评论成功");
        });
    }

    /** The user's cart row with that cart_id. */
    private static JSONObject cartRow(BackendServer server, String cartId, String userId) throws ApiError {
        for (Object row : server.table("cart")) {
            JSONObject cart = (JSONObject) row;
            if (cart.getString("cart_id").equals(cartId.trim()) && cart.getString("user_id").equals(userId))
                return cart;
        }
        throw new ApiError(404, "购物车中没有该商品");
    }

    /**
     * goods_count, amount_total, freight, favourable{money} and amount_final of the rows: freight
     * unless the goods reach free_freight_from, the discount once they reach discount_from.
     */
    private static Map<String, Object> totals(List<JSONObject> rows, JSONObject options) {
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (JSONObject row : rows) {
            int number = Integer.parseInt(row.getString("goods_number"));
            total = total.add(new BigDecimal(row.getString("shop_price")).multiply(BigDecimal.valueOf(number)));
            count += number;
        }
        BigDecimal freight = total.compareTo(options.getBigDecimal("free_freight_from")) >= 0 ? BigDecimal.ZERO
                : options.getBigDecimal("freight");
        BigDecimal discount = total.compareTo(options.getBigDecimal("discount_from")) >= 0
                ? options.getBigDecimal("discount") : BigDecimal.ZERO;
        Map<String, Object> favourable = new HashMap<String, Object>();
        favourable.put("money", money(discount));
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("goods_count", String.valueOf(count));
        data.put("amount_total", money(total));
        data.put("freight", money(freight));
        data.put("favourable", favourable);
        data.put("amount_final", money(total.subtract(discount).add(freight)));
        return data;
    }

    /**
     * What the result page suggests: products of the ordered goods' categories (not ordered), and
     * the questions on the first question keyword found in an ordered goods name (else that name).
     */
    private static Map<String, Object> relate(BackendServer server, JSONArray goods) {
        List<String> ordered = new ArrayList<String>();
        List<String> cates = new ArrayList<String>();
        String keyword = null;
        for (Object item : goods) {
            String goodsId = ((JSONObject) item).getString("goods_id");
            String name = ((JSONObject) item).getString("goods_name");
            ordered.add(goodsId);
            JSONObject product = find(server.table("products"), "goods_id", goodsId);
            if (product != null)
                cates.add(product.getString("cate_id"));
            for (Object row : server.table("questions"))
                if (keyword == null && !text((JSONObject) row, "keyword").isEmpty()
                        && name.contains(((JSONObject) row).getString("keyword")))
                    keyword = ((JSONObject) row).getString("keyword");
        }
        if (keyword == null)
            keyword = goods.getJSONObject(0).getString("goods_name");
        List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
        for (Object row : server.table("products")) {
            JSONObject product = (JSONObject) row;
            if (cates.contains(product.getString("cate_id")) && !ordered.contains(product.getString("goods_id"))) {
                Map<String, Object> item = new HashMap<String, Object>();
                for (String key : new String[] { "goods_id", "goods_name", "goods_thumb" })
                    item.put(key, text(product, key));
                products.add(item);
            }
        }
        List<Map<String, Object>> questions = new ArrayList<Map<String, Object>>();
        for (Object row : server.table("questions")) {
            JSONObject question = (JSONObject) row;
            if (!keyword.equals(text(question, "keyword")) && !text(question, "title").contains(keyword))
                continue;
            int answers = 0;
            for (Object answer : server.table("answers"))
                if (question.getString("id").equals(((JSONObject) answer).getString("ask_id")))
                    answers++;
            Map<String, Object> item = new HashMap<String, Object>();
            for (String key : new String[] { "id", "title", "description" })
                item.put(key, text(question, key));
            item.put("answers", String.valueOf(answers));
            questions.add(item);
        }
        Map<String, Object> relate = new HashMap<String, Object>();
        relate.put("keyword", keyword);
        relate.put("product", products);
        relate.put("question", questions);
        return relate;
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        if (value == null)
            return null;
        for (Object row : rows)
            if (value.equals(((JSONObject) row).getString(key)))
                return (JSONObject) row;
        return null;
    }

    private static int count(JSONArray goods) {
        int count = 0;
        for (Object item : goods)
            count += Integer.parseInt(((JSONObject) item).getString("goods_number"));
        return count;
    }

    private static Map<String, Object> label(String id, String info) {
        Map<String, Object> label = new HashMap<String, Object>();
        label.put("id", id);
        label.put("info", info == null ? "" : info);
        return label;
    }

    private static String text(JSONObject row, String key) {
        String value = row.getString(key);
        return value == null ? "" : value;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
