/*
 * Fetches news for one operator on the IO dispatcher and posts the result to news. It has no error
 * or progress signal, and each call replaces the posted list.
 */
package uz.ecma.ussdc007.ui.main.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uz.ecma.domain.models.News
import uz.ecma.domain.repository.NewsRepository

class NewsViewModel @Inject constructor(private val newsRepository: NewsRepository) : ViewModel() {
    private val _news = MutableLiveData<List<News>>()
    val news: LiveData<List<News>> = _news

    fun loadNews(operatorId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            _news.postValue(newsRepository.getNews(operatorId))
        }
    }
}
