/*
 * Persists a LifterRecordDto in the MongoDB collection lifterRecord, keyed by its own id field.
 */
package com.valdanix.czjg.lifter.model;

import com.valdanix.czjg.lifter.dto.LifterRecordDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 升降机记录 实体
 */
@Document(collection = "lifterRecord")
public class LifterRecord extends LifterRecordDto {

    @Id
    private String id;
}
