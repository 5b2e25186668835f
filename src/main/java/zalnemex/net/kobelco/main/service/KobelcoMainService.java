package zalnemex.net.kobelco.main.service;

import java.util.List;

import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 公共服务：图片上传
 */
public interface KobelcoMainService {

    /**
     * 上传多张图片，每个文件一次请求
     */
    void uploadImg(String acntId, String imgType, String imgId, String fileType, List<String> paths, ServiceBackObjectListener serviceBack);

    /**
     * 上传一张图片，带检查项分组、项目和图片编码
     */
    void uploadImg(String acntId, String imgType, String imgId, String fileType, String path, String groupId, String itemId, String imgCode, ServiceBackObjectListener serviceBack);
}
