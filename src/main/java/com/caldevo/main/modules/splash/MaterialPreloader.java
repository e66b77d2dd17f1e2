/*
 * Downloads the image materials of splash templates and checks them through FileDownloadManager.
 * preloadMaterials starts a download for each material URL of a TemplateSplashBase and ignores the
 * results. hasCachedMaterials later reports whether every material already has a cached file, and
 * SplashTemplateFilter uses that to decide if a template may be shown. Both methods skip templates
 * of other types and null or empty material lists.
 */
package com.caldevo.main.modules.splash;

import android.text.TextUtils;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.support.splash.MaterialObject;
import com.business.modulation.sdk.model.templates.support.splash.TemplateSplashBase;
import com.tools.download.FileDownloadManager;
import com.tools.utils.AppContext;

/**
 * <p>
 * 利用文件下载工具 为动态模板预加载素材
 */

public class MaterialPreloader {

    public static MaterialPreloader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * preload template materials
     *
     * @param templateBase dialog template object
     */
    public void preloadMaterials(TemplateBase templateBase) {
        if (templateBase == null) {
            return;
        }
        if (!(templateBase instanceof TemplateSplashBase)) {
            return;
        }
        TemplateSplashBase templateSplashBase = (TemplateSplashBase) templateBase;
        if (templateSplashBase.material_object == null ||
                templateSplashBase.material_object.size() <= 0) {
            return;
        }
        //遍历素素材列表并下载
        for (MaterialObject materialObject : templateSplashBase.material_object) {
            if (materialObject == null || TextUtils.isEmpty(materialObject.download_url)) {
                continue;
            }
            // One download is started per material and not awaited; with the empty listener,
            // success or failure shows up only later through hasCachedMaterials.
            FileDownloadManager.getInstance().loadImage(AppContext.getContext(), materialObject.download_url, new FileDownloadManager.FileDownloadListener() {
                @Override
                public void onStart(String url) {

                }

                @Override
                public void onSuccess(String url, String path) {

                }

                @Override
                public void onFailure(String url) {

                }

            });
        }
    }

    /**
     * check materials existed in local file system,search local file used already
     *
     * @param templateBase template dialog instance
     * @return true means local cached == url content
     */
    public boolean hasCachedMaterials(TemplateBase templateBase) {
        if (templateBase == null) {
            return false;
        }
        if (!(templateBase instanceof TemplateSplashBase)) {
            return false;
        }
        TemplateSplashBase templateSplashBase = (TemplateSplashBase) templateBase;
        if (templateSplashBase.material_object == null ||
                templateSplashBase.material_object.size() <= 0) {
            return false;
        }
        //遍历素材列表 判断是否存在本地
        for (MaterialObject materialObject : templateSplashBase.material_object) {
            // Null entries are skipped, so a list holding only null entries returns true, while a
            // null or empty list already returned false above.
            if (materialObject == null) {
                continue;
            }
            String localCachedPath = FileDownloadManager.getInstance().getCachedFilePath(materialObject.download_url);
            // A material counts as cached only if a path is known for its URL and the file there
            // exists; the first material failing either check makes the whole template false.
            if (TextUtils.isEmpty(localCachedPath)) {
                return false;
            } else {
                //判断文件是否已存在
                if (!FileDownloadManager.getInstance().isFileCached(localCachedPath)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * lazy loading
     */
    private static class SingletonHolder {
        public static MaterialPreloader INSTANCE = new MaterialPreloader();
    }
}
