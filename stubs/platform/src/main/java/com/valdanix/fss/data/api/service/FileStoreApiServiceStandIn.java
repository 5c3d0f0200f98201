/*
 * Replacement for the maker's file store service (FSS): decodes the base64 content and writes it
 * to the folder of the setting fss.store.folder; the file id is the stored file's name.
 */
package com.valdanix.fss.data.api.service;

import com.valdanix.dto.Result;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class FileStoreApiServiceStandIn implements IFileStoreApiService {

    @Value("${fss.store.folder:${java.io.tmpdir}/czjg-fss}")
    private String folder;

    @Override
    public Result<String> upload(Map<String, Object> map) {
        String fileName = String.valueOf(map.get("fileName"));
        Path file = Paths.get(folder, fileName);
        try {
            byte[] content = Base64.getDecoder().decode(String.valueOf(map.get("content")).replaceAll("\\s", ""));
            Files.createDirectories(file.getParent());
            Files.write(file, content);
            return Result.newSuccess(fileName);
        } catch (Exception e) {
            return Result.newFaild("upload fileName[" + fileName + "] deviceId[" + map.get("deviceId") + "] error: " + e);
        }
    }
}
