/*
 * Persists a CzjgFileDto in the MongoDB collection weighFile, keyed by its own id field.
 */
package com.valdanix.czjg.file.model;

import com.valdanix.czjg.file.dto.CzjgFileDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重记录的文件：文件内容存于文件存储，这里记其 fileId
 */
@Document(collection = "weighFile")
public class WeighFile extends CzjgFileDto {

    @Id
    private String id;
}
