/*
 * Posts photo and file uploads to the data service and reads them back through the photo,
 * getPhoto, getPhotoByPage, savePhoto and file endpoints. It also checks the stored bytes under
 * the folder from fss.store.folder. The photos builder fixes system, unit and weight codes, so a
 * record differs only by device, number and time. OutputCaptureExtension supplies CapturedOutput,
 * letting the intake test find the published photo ids on standard output. Each test uses its own
 * device id, so totals are not mixed between tests.
 */
package com.valdanix.czjg.data.base.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.czjg.multimedia.dto.WeighMultimediaHttpDto;
import com.valdanix.czjg.multimedia.service.impl.MultimediaMsgProcessService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * The multimedia and file parts' jobs on the data service: photo intake, photo reads, the
 * platform's photo records and the files of a weigh record.
 */
@ExtendWith(OutputCaptureExtension.class)
class MultimediaFileJobsTest extends DataServiceTest {

    static final String URL = "/device/data/weigh/";

    /**
     * Directory where stored photos and files land, named by their fileId.
     */
    @Value("${fss.store.folder}")
    String folder;

    @Autowired
    MultimediaMsgProcessService msgProcessService;

    static String base64(String text) {
        // Encodes with the platform's default charset, which is enough for the ASCII contents used
        // here.
        return Base64.getEncoder().encodeToString(text.getBytes());
    }

    /** A photo upload of a weigh record; urls alternate photo name and text content. */
    static JSONObject photos(String device, String no, long time, String... urls) {
        JSONObject dto = new JSONObject();
        dto.put("deviceId", device);
        dto.put("systemCode", "S");
        dto.put("disposeUnitCode", "D");
        dto.put("weightNo", "W");
        dto.put("no", no);
        dto.put("time", time);
        dto.put("fileSuffix", "jpg");
        Map<String, String> url = new HashMap<>();
        // Arguments are taken in name/content pairs, so an odd count would read past the array's
        // end.
        for (int i = 0; i < urls.length; i += 2) {
            // Blank content is passed as is so the service sees a blank photo. Any other content
            // is base64 encoded, e.g. "side", " " stays " ".
            url.put(urls[i], urls[i + 1].trim().isEmpty() ? urls[i + 1] : base64(urls[i + 1]));
        }
        dto.put("url", url);
        return dto;
    }

    @Test
    void photoIntakeStoresPublishesAndLeavesOutBlankPhotos(CapturedOutput output) throws Exception {
        // Three photos for record 1, the side one blank.
        assertEquals(0, post(URL + "photo/add", photos("WEIGH6101", "1", 1796112000000L, "front", "F", "top", "T", "side", " "))
                .getIntValue("rc"));
        JSONArray photos = get(URL + "photo/getByDeviceId?deviceId=WEIGH6101&beginTime=0&endTime=1796112000000")
                .getJSONObject("ret").getJSONArray("items");
        // Only two are stored; the blank side photo is left out.
        assertEquals(2, photos.size());
        JSONArray weighPhotos = post(URL + "getPhoto", "{deviceId:'WEIGH6101',no:'1',url:'top'}").getJSONObject("ret").getJSONArray("items");
        // A fileId is device, number and photo name joined by underscores, plus the suffix:
        // WEIGH6101_1_top.jpg.
        assertEquals("WEIGH6101_1_top.jpg", weighPhotos.getJSONObject(0).getString("fileId"));
        // The stored file holds the decoded content, not the base64 text.
        assertEquals("T", new String(Files.readAllBytes(Paths.get(folder, "WEIGH6101_1_top.jpg"))));
        // The published message maps each photo name to its fileId.
        assertTrue(output.getOut().contains("\"top\":\"WEIGH6101_1_top.jpg\""));

        JSONObject bad = photos("WEIGH6101", "2", 1796112000000L);
        // Replaces the photo map with content that is not valid base64.
        bad.put("url", Collections.singletonMap("front", "not base64!"));
        assertEquals(1, post(URL + "photo/add", bad).getIntValue("rc"));
        // The failed upload left no photo behind for number 2.
        assertEquals(0, post(URL + "getPhoto", "{deviceId:'WEIGH6101',no:'2'}").getJSONObject("ret").getIntValue("total"));
    }

    @Test
    void photoReadsFilterByDeviceTimeAndKeys() throws Exception {
        post(URL + "photo/add", photos("WEIGH6102", "1", 1796112000000L, "front", "F1", "top", "T1"));
        post(URL + "photo/add", photos("WEIGH6102", "2", 1796198400000L, "front", "F2"));
        // A span whose begin and end both equal the second upload's time still finds its one
        // photo.
        assertEquals(1, get(URL + "photo/getByDeviceId?deviceId=WEIGH6102&beginTime=1796198400000&endTime=1796198400000")
                .getJSONObject("ret").getIntValue("total"));
        // Left without a closing brace so page parameters can be appended, or the object closed
        // bare.
        String byDevice = "{filterPropertyMap:[{code:'deviceId',operate:'EQ',value:'WEIGH6102'}],sortValueMap:[{code:'fileId',sort:'desc'}]";
        // The three fileIds in descending order are 2_front, 1_top, 1_front. With pageSize 2, page
        // 1 holds only 1_front.
        JSONObject page = post(URL + "photo/get", byDevice + ",pageIndex:1,pageSize:2}").getJSONObject("ret");
        assertEquals(3, page.getIntValue("total"));
        assertEquals("WEIGH6102_1_front.jpg", page.getJSONArray("items").getJSONObject(0).getString("fileId"));
        // Without page parameters every matching photo comes back.
        assertEquals(3, post(URL + "photo/get", byDevice + "}").getJSONObject("ret").getJSONArray("items").size());

        // A blank carNo does not narrow the search; number 1 has two photos.
        assertEquals(2, post(URL + "getPhoto", "{deviceId:'WEIGH6102',systemCode:'S',disposeUnitCode:'D',weightNo:'W',no:'1',carNo:' '}")
                .getJSONObject("ret").getIntValue("total"));
        // A time filter matches only the second upload.
        assertEquals(1, post(URL + "getPhoto", "{deviceId:'WEIGH6102',time:1796198400000}").getJSONObject("ret").getIntValue("total"));
        // Page 0 of size 1 in the same descending order gives 2_front.
        page = post(URL + "getPhotoByPage", byDevice + ",pageIndex:0,pageSize:1}").getJSONObject("ret");
        assertEquals(3, page.getIntValue("total"));
        assertEquals("WEIGH6102_2_front.jpg", page.getJSONArray("items").getJSONObject(0).getString("fileId"));
    }

    @Test
    void savePhotoReplacesTheRecordsPhotos() throws Exception {
        post(URL + "photo/add", photos("WEIGH6103", "1", 1796112000000L, "front", "F", "top", "T"));
        // Replaces record 1's front and top photos with rear and left.
        assertEquals(0, post(URL + "savePhoto", "[{deviceId:'WEIGH6103',no:'1',url:'rear',fileId:'R'},{deviceId:'WEIGH6103',no:'1',url:'left',fileId:'L'}]")
                .getIntValue("rc"));
        JSONObject photos = post(URL + "getPhoto", "{deviceId:'WEIGH6103'}").getJSONObject("ret");
        assertEquals(2, photos.getIntValue("total"));
        // After the replace, two photos remain and the first item is the rear one, R.
        assertEquals("R", photos.getJSONArray("items").getJSONObject(0).getString("fileId"));
        // an item with no keys replaces nothing
        post(URL + "savePhoto", "[{url:'rear',fileId:'X'}]");
        // Still the two photos from the replace.
        assertEquals(2, post(URL + "getPhoto", "{deviceId:'WEIGH6103'}").getJSONObject("ret").getIntValue("total"));
    }

    @Test
    void terminalPhotosWithoutNumberAreNotWeighPhotos() throws Exception {
        // The number is blank and the top photo is empty, so only the front photo has content. The
        // service is called directly, not over HTTP.
        WeighMultimediaHttpDto dto = photos("WEIGH6104", " ", 1796112000000L, "front", "F", "top", "").toJavaObject(WeighMultimediaHttpDto.class);
        msgProcessService.process(dto);
        // The photo is stored under the device...
        assertEquals(1, get(URL + "photo/getByDeviceId?deviceId=WEIGH6104&beginTime=0&endTime=1796112000000").getJSONObject("ret").getIntValue("total"));
        // ...but, having no number, is not returned as a weigh photo.
        assertEquals(0, post(URL + "getPhoto", "{deviceId:'WEIGH6104'}").getJSONObject("ret").getIntValue("total"));
    }

    @Test
    void filesOfAWeighRecord() throws Exception {
        // %s is the record number. The third file has empty data.
        String upload = "{deviceId:'WEIGH6105',systemCode:'S',disposeUnitCode:'D',weightNo:'W',no:'%s',time:1796112000000,"
                + "files:[{fileName:'ticket.pdf',fileData:'" + base64("P") + "'},{fileName:'sign.png',fileData:'" + base64("G") + "'},"
                + "{fileName:'empty.txt',fileData:''}]}";
        assertEquals(0, post(URL + "file/add", String.format(upload, "1")).getIntValue("rc"));
        // The same upload for number 1 again; the read below still finds two files, not four.
        post(URL + "file/add", String.format(upload, "1"));
        // Returns a map of each stored fileId to itself. The empty file is left out, so two
        // entries remain.
        JSONObject files = post(URL + "file/add/fileId", String.format(upload, "2")).getJSONObject("ret");
        assertEquals("WEIGH6105_2_sign.png", files.getString("WEIGH6105_2_sign.png"));
        assertEquals(2, files.size());
        assertEquals("G", new String(Files.readAllBytes(Paths.get(folder, "WEIGH6105_2_sign.png"))));

        String search = "{deviceId:'WEIGH6105',systemCode:'S',disposeUnitCode:'D',weightNo:'W',no:'1'}";
        JSONArray items = post(URL + "file/get", search).getJSONObject("ret").getJSONArray("items");
        assertEquals(2, items.size());
        assertEquals("WEIGH6105_1_ticket.pdf", items.getJSONObject(0).getString("fileId"));
        // An empty number does not narrow the search: two files each for numbers 1 and 2.
        assertEquals(4, post(URL + "file/get", "{deviceId:'WEIGH6105',no:''}").getJSONObject("ret").getIntValue("total"));

        String bad = "{deviceId:'WEIGH6105',no:'3',files:[{fileName:'a.txt',fileData:'not base64!'}]}";
        // A file that is not valid base64 fails, and the error starts with the device and number.
        assertTrue(post(URL + "file/add", bad).getString("err").startsWith("file add deviceId[WEIGH6105] no[3]"));
    }
}
