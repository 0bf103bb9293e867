package com.evredex.drugshop.app.data.cache;

/**
 * 商品数据缓存（GoodsItemView 只声明了这个类型的字段）
 */
public class CacheManager {
}
