package app.flags

import androidx.lifecycle.LiveData
import app.booking.remote.CarColorsItem
import app.booking.remote.CarOptionsRepo
import app.coupons2.Resource
import app.repository.LiveDataFetcher

/**
 * Fetcher keyed by a Boolean that is forwarded unchanged to the repository's colour loader,
 * returning its LiveData as is.
 */
class RepoAltFlagMapper(private val repo: CarOptionsRepo) : LiveDataFetcher<Boolean, List<CarColorsItem>>()
{
	override fun load(input: Boolean): LiveData<Resource<List<CarColorsItem>>> = loadAltFlagData(input)
	
	protected fun loadAltFlagData(input: Boolean): LiveData<Resource<List<CarColorsItem>>> = repo.loadColors(input)
}
