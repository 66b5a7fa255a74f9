/*
 * Sends a member resource's email, or null without data, to analytics as user id.
 */
package app.startup2

import app.coupons2.Member
import app.coupons2.Resource
import app.tracking.Analytics

internal object UserIdSaver
{
	fun persistIdentifier(resource: Resource<Member>)
	{
		val member = resource.data
		Analytics.tracker.setUserId(member?.email)
	}
	
}
