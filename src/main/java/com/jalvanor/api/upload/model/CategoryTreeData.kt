/*
 * Forms a category tree: each node pairs one CategoryChildData with its child nodes.
 */
package com.jalvanor.api.upload.model

data class CategoryTreeData(val obj: CategoryChildData, val childList: List<CategoryTreeData>) {
}
