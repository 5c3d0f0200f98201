/*
 * Persists a MultimediaDto in the MongoDB collection multimedia; WeighMultimedia reuses these
 * fields in weighMultimedia.
 */
package com.valdanix.czjg.multimedia.model;

import com.valdanix.czjg.multimedia.dto.MultimediaDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 多媒体记录：一张照片一条，照片内容存于文件存储，这里记其 fileId
 */
@Document(collection = "multimedia")
public class Multimedia extends MultimediaDto {

    @Id
    private String id;
}
