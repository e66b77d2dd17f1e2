/*
 * Displays one picked image with its upload state and forwards the row's three tap targets to the
 * screen. onBindViewHolder loads the local file and sets the progress bar, success label, failure
 * area and delete icon from the ImageBean's upload status. The ViewHodler's onViewClicked, wired
 * by its binding class, turns taps into ImageEditListener calls that carry the row's adapter
 * position. Taps are ignored unless the listener passed to the constructor implements
 * ImageEditListener.
 */
package com.melsarix.mutually.card.providers;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.quiz.listener.ImageEditListener;
import com.melsarix.mutually.photo.bean.ImageBean;
import com.melsarix.widget.QSCImageView;

import java.io.File;

public class ImageBeanProvider extends ItemViewProvider<ImageBean, ImageBeanProvider.ViewHodler> {

    public ImageBeanProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHodler(inflater.inflate(R.layout.item_image,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, @NonNull ImageBean item) {
        // The image always comes from a local path turned into a file Uri; a null imgPath makes
        // new File throw before any status is shown.
        holder.ivShowImg.setImageURI(Uri.fromFile(new File(item.imgPath)));
        // Each case sets all four status views because a recycled holder may still show another
        // row's state. A status matching none of the three cases leaves them as the previous row
        // had them.
        switch (item.mUploadStatus) {
            // Success shows the delete icon and a fixed success label.
            case ImageBean.STATUS_SUCCESS:
                holder.progress.setVisibility(View.GONE);
                holder.llUploadFailure.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.tvUploadSuccess.setVisibility(View.VISIBLE);
                holder.tvUploadSuccess.setText("上传成功");
                break;
            // Failure hides the label and shows the retry area beside the delete icon.
            case ImageBean.STATUS_FAILED:
                // 上传失败
                holder.progress.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.llUploadFailure.setVisibility(View.VISIBLE);
                holder.tvUploadSuccess.setVisibility(View.GONE);
                break;
            // While uploading, only the progress bar is visible, so the image can be neither
            // deleted nor retried mid-upload.
            case ImageBean.STATUS_UPLOADING:
                // 正在上传
                holder.progress.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.GONE);
                holder.llUploadFailure.setVisibility(View.GONE);
                holder.tvUploadSuccess.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * As an inner class, it reads the enclosing provider's mOnItemClickListener directly in
     * onViewClicked.
     */
    public class ViewHodler extends CommonVh {
        @BindView(R.id.iv_show_img)
        QSCImageView ivShowImg;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.ll_upload_failure)
        LinearLayout llUploadFailure;
        @BindView(R.id.tv_upload_success)
        TextView tvUploadSuccess;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        public ViewHodler(View itemView) {
            super(itemView);
        }

        @OnClick({R.id.iv_show_img, R.id.ll_upload_failure, R.id.iv_delete})
        public void onViewClicked(View view) {
            // Dispatches on the tapped view's id: the image calls onImageClick, the failure area
            // calls onRetryClick and the delete icon calls onDeleteClick. Each call passes
            // getAdapterPosition read at tap time.
            switch (view.getId()) {
                case R.id.iv_show_img:
                    // 查看大图
                    if (mOnItemClickListener instanceof ImageEditListener){
                        ((ImageEditListener) mOnItemClickListener).onImageClick(getAdapterPosition());
                    }
                    break;
                case R.id.ll_upload_failure:
                    if (mOnItemClickListener instanceof ImageEditListener){
                        ((ImageEditListener) mOnItemClickListener).onRetryClick(getAdapterPosition());
                    }
                    break;
                case R.id.iv_delete:
                    if (mOnItemClickListener instanceof ImageEditListener){
                        ((ImageEditListener) mOnItemClickListener).onDeleteClick(getAdapterPosition());
                    }
                    break;
            }
        }
    }
}
