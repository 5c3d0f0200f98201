package com.valdanix.czjg.multimedia.dto;

/**
 * 称重记录的照片 传输对象：查询条件与查询结果
 */
public class WeighMultimediaDto extends MultimediaDto {
}
