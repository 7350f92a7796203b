/*
 * Shows a vertical list of articles handed over in the fragment's arguments. setArguments takes
 * the serialized "articleList" out of the bundle and stores it. onViewCreated then builds the list
 * and fills the adapter with it.
 */
package com.jalvanor.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvanor.api.home.model.ArticleList
import com.jalvanor.core.ui.BaseFragment
import com.jalvanor.home.R
import com.jalvanor.home.adapter.ArticleAdapter

class HomeArticleFragment: BaseFragment() {
    /**
     * Set only in setArguments, so arguments must be supplied before the view is created or
     * reading this field throws.
     */
    private lateinit var articleArray: List<ArticleList>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_article_fragment, container, false)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // A null bundle or a missing "articleList" entry makes this cast to a non-null list fail.
        articleArray = args?.getSerializable("articleList") as List<ArticleList>
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rc_article).layoutManager = linearLayoutManager

        val articleAdapter = ArticleAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rc_article).adapter = articleAdapter
        // The whole list is added once, after the adapter is attached to the recycler.
        articleAdapter.addListAtEnd(this.articleArray)
    }
}
