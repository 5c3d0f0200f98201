package com.valdanix.czjg.multimedia.model;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重记录的照片：有数据编号(no)的多媒体记录，字段同 Multimedia，按称重记录的键查询
 */
@Document(collection = "weighMultimedia")
public class WeighMultimedia extends Multimedia {
}
