/*
 * Binds each ArticleList into a card that shows a rounded cover image, the title and a formatted
 * read count. Tapping anywhere on the item opens the article screen through ARouter, passing the
 * article's id.
 */
package com.jalvanor.home.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.api.home.model.ArticleList
import com.jalvanor.core.ui.BaseViewHolder
import com.jalvanor.core.ui.CommonRecyclerAdapter
import com.jalvanor.core.util.GlideUtils
import com.jalvanor.home.R

import com.xncredit.uamodule.util.UACountUtil

class ArticleAdapter(context: Context) : CommonRecyclerAdapter<ArticleList>(context) {
    override fun onCreateViewLayoutID(viewType: Int): Int {
        return R.layout.home_guide_adapter
    }

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        val img: ImageView? = holder?.get(R.id.img_article)
        val tvTitle: TextView? = holder?.get(R.id.tv_article_title)
        val tvReadCount: TextView? = holder?.get(R.id.tv_article_read_count)

        val articleList: ArticleList = mList[position]


        // Corner radius is 6 with no margin. The loader also supplies the default placeholder and
        // error image.
        GlideUtils.loadImageByRounded(mContext, articleList.imgUrl, img!!, 6, 0)
        tvTitle?.text = articleList.title
        // readTotal fills the format argument of the home_read_count string.
        tvReadCount?.text = mContext.getString(R.string.home_read_count, articleList.readTotal)


        //文章，监控
        holder!!.convertView.setOnClickListener {
            // The counting call runs before the navigation on every tap. The "key" extra is the
            // same fixed string for every article, while "articleid" varies per item.
            UACountUtil.NewCountBtn("SCB_1009", "SCB_10", "1", "", "", "1")
            ARouter.getInstance()
                    .build("/home/article")
                    .withInt("articleid", articleList.id)
                    .withString("key", "evaluation.homepage.courseguide")
                    .navigation()
        }

    }

    override fun onDirection(): Int {
        return LinearLayout.HORIZONTAL
    }
}
